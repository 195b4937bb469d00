/*
 * Shows the user's own restaurant coupons, or their used or expired records, chosen by the mode
 * and tab passed to newInstance. Pull-to-refresh, refresh signals from the shared view model and
 * every resume after the first all go through request(), which picks the query type. A successful
 * transfer removes the coupon at the shop and sub positions last recorded from the view model.
 * When that was the only coupon left, the empty view is shown.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.os.Bundle;
import android.view.View;

import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.adapter.RestaurantCouponAdapter;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 餐券列表（我的餐券、使用记录）
 */
public class RestaurantCouponListFragment extends BaseCouponListFragment {

    private ModeEnum modeEnum;
    private TabEnum tabEnum;
    private int subPosition = -1;
    private int shopPosition = -1;
    private RestaurantCouponAdapter adapter;
    /**
     * Skips auto-refresh on the first onResume; every later resume refreshes.
     */
    private boolean isFirst = true;

    public static RestaurantCouponListFragment newInstance(ModeEnum modeEnum, TabEnum tabEnum) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TYPE", modeEnum);
        args.putSerializable("KEY_TAG", tabEnum);
        RestaurantCouponListFragment fragment = new RestaurantCouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // Stops the refresh animation and shows the empty view for null or empty results; the
        // adapter data is replaced in either case.
        mViewModel.getDepotCouponListLiveData().observe(this, couponResults -> {
            mSuperRefreshManager.finishRefresh();
            if (couponResults == null || couponResults.size() == 0) {
                mSuperRefreshManager.setEmptyViewVisibilityNoImage(View.VISIBLE);
            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            }
            adapter.setNewData(couponResults);
        });
        mSuperRefreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                request();
            }
        });
        mViewModel.getCurrShopPosition().observe(this, position -> {
            String[] temp = position.split(",");
            // For "2,0" this sets shop 2 and sub 0. Here the shop index is used as given, unlike
            // the exchange list, which subtracts one.
            shopPosition = Integer.parseInt(temp[0]);
            subPosition = Integer.parseInt(temp[1]);
        });
        mViewModel.getTransferLiveData().observe(this, result -> {
            if (result) {
                ToastUtils.showShort(getBaseActivity(), "转赠成功");
                // Posting false clears the stored success, so it is not redelivered and toasted
                // again.
                mViewModel.getTransferLiveData().postValue(false);
                // Every branch removes the same item. Only when the adapter holds one shop group,
                // and that group has one coupon, is the empty view also shown, because that
                // removal leaves nothing.
                if (adapter.getData().size() == 1) {
                    if(adapter.getAdapterList().get(shopPosition).getData().size()==1){
                        adapter.removeSubData(shopPosition, subPosition);
                        mSuperRefreshManager.setEmptyViewVisibilityNoImage(View.VISIBLE);
                    }else {
                        adapter.removeSubData(shopPosition, subPosition);
                    }
                } else {
                    adapter.removeSubData(shopPosition, subPosition);
                }

            }
        });
        mViewModel.getRefreshLiveData().observe(this, result -> {
            if (result) {
                request();
            }
        });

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
        // Mode and tab are kept in fields because request() reads them on each refresh.
        modeEnum = (ModeEnum) getArguments().getSerializable("KEY_TYPE");
        tabEnum = (TabEnum) getArguments().getSerializable("KEY_TAG");
        adapter = new RestaurantCouponAdapter(modeEnum, tabEnum, mViewModel);
        adapter.setFragment(this);
        return adapter;
    }

    private void request() {
        // Query types: MODE_MINE sends 1, and record mode sends 2 for TAB_USED or 3 for
        // TAB_EXPIRE. Any other mode or tab sends no request.
        if (modeEnum == ModeEnum.MODE_MINE) {
            mViewModel.getMyDepotCoupons(1);
        } else if (modeEnum == ModeEnum.MODE_RESTAURANT_RECORD) {
            if (tabEnum == TabEnum.TAB_USED) {
                mViewModel.getMyDepotCoupons(2);
            } else if (tabEnum == TabEnum.TAB_EXPIRE) {
                mViewModel.getMyDepotCoupons(3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // From the second resume on, a view model being present triggers autoRefresh.
        if(!isFirst&&mViewModel!=null){
            mSuperRefreshManager.autoRefresh();
        }else {
            isFirst = false;
        }

    }
}
