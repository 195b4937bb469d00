/*
 * Shows a list of depot coupons with a three-way sort bar, pull-to-refresh and paging, all driven
 * by observers on the view model. lazyLoad and onRefresh request the first page, which replaces
 * the adapter data; onLoadmore requests further pages, which are appended. A selected shop/sub
 * position is recorded from the view model so that a later exchange result can refresh that
 * adapter row. A usable location, or a tap on a sort option, triggers a new first-page load or
 * refresh.
 */
package com.solbefen.customer.ui.v4.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.util.ToastUtils;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.discover.adapter.HaoQuanAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.lang.ref.SoftReference;

public class DiscoverHaoQuanFragment extends DiscoverSubFragment {

    private HaoQuanAdapter haoQuanAdapter;

    /**
     * The highlighted sort option. changeView resets it before marking a new one.
     */
    private LinearLayout preSelectedView;

    /**
     * Stays -1 until getCurrShopPosition delivers a position.
     */
    private int subPosition = -1;

    private int shopPosition = -1;


    /**
     * Stores the column id in the arguments under "KEY_VALUE".
     */
    public static DiscoverHaoQuanFragment newInstance(String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_VALUE", columnId);
        DiscoverHaoQuanFragment fragment = new DiscoverHaoQuanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        mViewModel.requestNearDepotCoupons();
    }

    @Override
    public void initData() {
        super.initData();
        haoQuanAdapter = new HaoQuanAdapter(ModeEnum.MODE_HUIMIN, TabEnum.TAB_RESTAURANT, new SoftReference<>(mViewModel));
        haoQuanAdapter.setFragment(this);
        setAdapter(haoQuanAdapter);
        // Three headers are added in this order: divider, sort bar, divider.
        haoQuanAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.include_divider_line_efefef,
                mSuperRefreshManager.getRecyclerView(), false));

        haoQuanAdapter.addHeaderView(getSortView());

        haoQuanAdapter.addHeaderView(getLayoutInflater().inflate(R.layout.include_divider_line_efefef,
                mSuperRefreshManager.getRecyclerView(), false));

        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMoreNearDepotCoupons();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.requestNearDepotCoupons();
            }
        });
        mViewModel.getDepotAppCouponLiveData().observe(this, depotAppVos -> {
            mSuperRefreshManager.finishRefresh();
            // A null or empty page shows the empty view but is still passed to setNewData, so old
            // rows are replaced.
            if (depotAppVos == null || depotAppVos.size() == 0) {
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            }
            haoQuanAdapter.setNewData(depotAppVos);
        });
        // A true flag shows the no-address empty state with the location icon. Both refresh and
        // load-more spinners are stopped either way.
        mViewModel.getNoLocationInfo().observe(this, result -> {
            mSuperRefreshManager.finishRefresh();
            mSuperRefreshManager.finishLoadmore();
            if (result) {
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                mSuperRefreshManager.setEmptyString("无法获取地址");
                mSuperRefreshManager.setEmptyString2Visiblity();
                mSuperRefreshManager.setEmptyIcon(R.mipmap.discover_location);
            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            }
        });
        // Drops any earlier observer this fragment holds, so running initData again does not
        // append each more-page twice.
        mViewModel.getDepotAppCouponMoreLiveData().removeObservers(this);
        mViewModel.getDepotAppCouponMoreLiveData().observe(this, depotAppVos -> {
            mSuperRefreshManager.finishLoadmore();
            haoQuanAdapter.addData(depotAppVos);
        });
        mViewModel.getCurrShopPosition().observe(this, position -> {
            // The value is "shop,sub". For example "3,1" gives shopPosition 3 and subPosition 1.
            String[] temp = position.split(",");
            shopPosition = Integer.parseInt(temp[0]);
            subPosition = Integer.parseInt(temp[1]);
        });
        mViewModel.getExchangeCouponLiveData().observe(this, result -> {
            if (result == null) return;
            ToastUtils.showShort(getBaseActivity(), "餐饮券兑换成功");
            // The row is refreshed only when shopPosition is above 0, so the initial -1 skips it.
            if (shopPosition> 0 ) {
                haoQuanAdapter.refreshSubData(shopPosition, subPosition, result);
            }
            // Resets the value to null, so a later redelivery hits the null return above instead
            // of repeating the toast.
            mViewModel.getExchangeCouponLiveData().postValue(null);
        });
        // Each location with a city starts a new first-page coupon request. Null or cityless
        // values are ignored.
        mViewModel.getLocationInfoLiveData().observe(this, locationInfo -> {
            if (locationInfo == null || locationInfo.cityName == null) {
                return;
            } else {
                //请求网络
                mViewModel.requestNearDepotCoupons();
            }
        });
    }

    /**
     * Each option applies sort type 1, 2 or 3 to the view model and then starts a refresh of the
     * list.
     */
    public View getSortView() {
        View view = View.inflate(getContext(), R.layout.discover_item_haoquan_sort, null);
        LinearLayout view1 = view.findViewById(R.id.haoquan_sort1);
        LinearLayout view2 = view.findViewById(R.id.haoquan_sort2);
        LinearLayout view3 = view.findViewById(R.id.haoquan_sort3);
        // The first option starts out highlighted, before any tap.
        preSelectedView = view1;
        view1.setOnClickListener((v) -> {
            changeView((ViewGroup) v);
            mViewModel.setSortType(1);
            mSuperRefreshManager.autoRefresh();
        });
        view2.setOnClickListener((v) -> {
            changeView((ViewGroup) v);
            mViewModel.setSortType(2);
            mSuperRefreshManager.autoRefresh();
        });
        view3.setOnClickListener((v) -> {
            changeView((ViewGroup) v);
            mViewModel.setSortType(3);
            mSuperRefreshManager.autoRefresh();
        });
        return view;
    }


    /**
     * Assumes each option has a TextView at child 0 and an ImageView at child 1. The previous
     * option is set back to grey with the normal icon, and the tapped one turns green with the
     * selected icon. Tapping the current option resets it and then marks it again.
     */
    private void changeView(ViewGroup v) {
        if (preSelectedView != null) {
            ((TextView) preSelectedView.getChildAt(0)).setTextColor(Color.parseColor("#ff999999"));
            ((ImageView) preSelectedView.getChildAt(1)).setImageResource(R.mipmap.discover_haoquan_sort_normal);
        }
        ((TextView) v.getChildAt(0)).setTextColor(Color.parseColor("#ff009285"));
        ((ImageView) v.getChildAt(1)).setImageResource(R.mipmap.discover_haoquan_sort_seleted);
        preSelectedView = (LinearLayout) v;
    }
}
