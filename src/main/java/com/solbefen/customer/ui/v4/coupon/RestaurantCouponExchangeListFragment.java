/*
 * Shows a refreshable, pageable list of exchangeable restaurant coupons under two header views: a
 * divider and a row with the available panda score and a distance filter. initView wires observers
 * on the shared view model. Full results replace the adapter data, load-more pages are appended,
 * and exchange results update a single coupon in place. Refresh requests reuse the current
 * distance value, which the distance popup changes before reloading. The shop and sub positions
 * recorded from the view model decide which row an exchange result replaces.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.adapter.RestaurantCouponAdapter;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

/**
 * 可兑换餐券
 */
public class RestaurantCouponExchangeListFragment extends BaseCouponListFragment {
    /**
     * Created on the first tap of the distance layout and reused for every later tap.
     */
    private RestaurantDistancePopWindow popWindow;
    private List<String> distancList = null;
    /**
     * Distance value sent with every near-coupon request: 3 or 5 for the matching labels and 0 for
     * any other label. It starts at 3 to match the first label.
     */
    private int instance = 3;
    private TextView pandaTv;
    private TextView distancSetTv;
    private RestaurantCouponAdapter adapter;
    /**
     * Group and item indexes parsed from the view model's "shop,sub" position string; both are -1
     * until a position arrives.
     */
    private int subPosition = -1;
    private int shopPosition = -1;
    private boolean isClose = true;

    public static RestaurantCouponExchangeListFragment newInstance(ModeEnum modeEnum, TabEnum tabEnum) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TYPE", modeEnum);
        args.putSerializable("KEY_TAG", tabEnum);
        RestaurantCouponExchangeListFragment fragment = new RestaurantCouponExchangeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Fresh list: stop the refresh animation, show the image-less empty view on null or empty
        // results, then replace the adapter data, null included.
        mViewModel.getmDepotAppLiveData().observe(this, couponResults -> {
            mSuperRefreshManager.finishRefresh();
            if (couponResults == null || couponResults.size() == 0) {
                mSuperRefreshManager.setEmptyViewVisibilityNoImage(View.VISIBLE);

            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            }
            adapter.setNewData(couponResults);
        });
        // A load-more page is appended after the existing rows; the empty view is not touched
        // here.
        mViewModel.getmDepotAppMoreLiveData().observe(this, couponResults -> {
            mSuperRefreshManager.finishLoadmore();
            adapter.addData(couponResults);
        });
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMoreNearDepotCoupons();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads with the currently selected distance and refreshes the score shown in
                // the header.
                mViewModel.requestNearDepotCoupons(instance);

                mViewModel.getPandaScore();
            }
        });
        mViewModel.getCurrShopPosition().observe(this, position -> {
            // The position arrives as "shop,sub", e.g. "3,1" sets shopPosition 3 and subPosition
            // 1.
            String[] temp = position.split(",");
            shopPosition = Integer.parseInt(temp[0]);
            subPosition = Integer.parseInt(temp[1]);
        });
        mViewModel.getExchangeDepotCouponLiveData().observe(this, result -> {
            if (result != null) {
                ToastUtils.showShort(getBaseActivity(), "餐饮券兑换成功");
                mViewModel.getPandaScore();
                // Only a shop position above 0 updates a row, and the adapter receives it minus
                // one. For "3,1" group 2, item 1 is refreshed; for position 0 the list is left as
                // it is.
                if (shopPosition > 0) {
                    adapter.refreshSubData(shopPosition - 1, subPosition, result);
                }
                // Resetting to null keeps LiveData from redelivering this result to a
                // re-registered observer, and the null guard above then ignores the reset value.
                mViewModel.getExchangeDepotCouponLiveData().postValue(null);
            }
        });

        mViewModel.getPandaScoreLiveData().observe(this, pandaScoreEntity ->
                pandaTv.setText(String.valueOf(pandaScoreEntity.getAvailablePandaScore())));

        mViewModel.getRefreshLiveData().observe(this, result -> {
            if (result)
                mViewModel.requestNearDepotCoupons(instance);
        });

        // Popup labels; their order matches the positions passed to the item-click listener in
        // loadPop.
        distancList = Lists.newArrayList("3km", "5km", "同城");
        // Location failure ends both refresh and load-more animations and swaps the empty view to
        // an address message with the location icon; success hides it.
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

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is built from the mode and tab stored by newInstance, so the fragment must
        // be created through it. The divider header is added before the score header.
        ModeEnum modeEnum = (ModeEnum) getArguments().getSerializable("KEY_TYPE");
        TabEnum tabEnum = (TabEnum) getArguments().getSerializable("KEY_TAG");
        adapter = new RestaurantCouponAdapter(modeEnum, tabEnum, mViewModel);
        adapter.setFragment(this);
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.include_divider_10_efefef, mSuperRefreshManager.getRecyclerView(), false));
        adapter.addHeaderView(getPandaView());
        return adapter;
    }

    public View getPandaView() {
        View view = View.inflate(getContext(), R.layout.exchange_panda_layout, null);
        pandaTv = view.findViewById(R.id.panda_store);
        LinearLayout distanceLayout = view.findViewById(R.id.distance_set_layout);
        distanceLayout.setVisibility(View.VISIBLE);
        // Each quick click on the filter row opens, or reopens, the popup below that row.
        RxUtil.clickQuick(distanceLayout).subscribe(v -> loadPop(v));
        distancSetTv = view.findViewById(R.id.distance_set);
        return view;
    }

    private void loadPop(View view) {
        if (popWindow == null) {
            // The item listener is attached only when the popup is first created, so later opens
            // reuse it rather than registering it again.
            popWindow = new RestaurantDistancePopWindow(getContext(), distancList);
            popWindow.showAsDropDown(view);
            popWindow.setOnItemClickListener((obj, position) -> {
                String result = distancList.get(position);
                distancSetTv.setText(result);
                // Choosing "5km" sets instance to 5 and reloads at once; the popup then closes.
                instance = getInstance(result);
                mViewModel.requestNearDepotCoupons(instance);
                popWindow.dismiss();
            });

        } else {
            popWindow.showAsDropDown(view);
        }
    }

    /**
     * Maps a label to a distance: "3km" gives 3, "5km" gives 5, and anything else, including the
     * third label, falls to 0.
     */
    private int getInstance(String result) {
        int instance;
        switch (result) {
            case "3km":
                instance = 3;
                break;
            case "5km":
                instance = 5;
                break;
            default:
                instance = 0;
                break;
        }
        return instance;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the adapter's list whenever the fragment stops.
        adapter.clearAdapterList();
    }

    //刷新分数

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the panda score each time the fragment becomes visible to the user.
        if (getUserVisibleHint()) {
            mViewModel.getPandaScore();
        }

    }

}
