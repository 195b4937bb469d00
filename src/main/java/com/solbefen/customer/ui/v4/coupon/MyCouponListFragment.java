/*
 * Shows a pageable list of coupons for one mode and tab, both taken from the fragment arguments.
 * getAdapter reads the mode and tab, derives the coupon status and channel strings that the view
 * model requests use, and builds the adapter. initView then observes the view model's refresh,
 * load-more, selected-position and transfer results, and routes refresh and load-more gestures to
 * request and loadMore. The first resume does nothing, and every later resume triggers an
 * automatic refresh.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.os.Bundle;
import android.view.View;

import com.biz.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.adapter.MyCouponAdapter;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class MyCouponListFragment extends BaseCouponListFragment {
    private BaseQuickAdapter adapter;
    private ModeEnum modeEnum;
    private TabEnum tabEnum;
    private String channelType;
    private String couponStatus;
    /**
     * Lets the first onResume pass without refreshing; each later resume, such as returning from
     * another screen, reloads the list.
     */
    private boolean isFirst = true;
    private int currPosition = -1;

    public static MyCouponListFragment newInstance(ModeEnum modeEnum, TabEnum tabEnum) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_TYPE", modeEnum);
        args.putSerializable("KEY_TAG", tabEnum);
        MyCouponListFragment fragment = new MyCouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst && mViewModel != null) {
            mSuperRefreshManager.autoRefresh();
        } else {
            isFirst = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mSuperRefreshManager.setEnableLoadMore(true);
        // A refresh result replaces the whole list and decides whether the empty view shows; the
        // load-more observer below appends instead.
        mViewModel.getmCouponListLiveData().observe(this, couponList -> {
            mSuperRefreshManager.finishRefresh();
            mSuperRefreshManager.setEnableLoadMore(true);
            adapter.setNewData(couponList);
            if (couponList != null && couponList.size() != 0) {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            } else {
                mSuperRefreshManager.setEmptyViewVisibilityNoImage(View.VISIBLE);
            }

        });
        mViewModel.getmCouponListLoadMoreLiveData().observe(this, couponList -> {
            mSuperRefreshManager.finishLoadmore();
            adapter.addData(couponList);
        });
        mViewModel.getCurrPosition().observe(this, position -> {
            // A -1 is ignored, so currPosition keeps the last real selection.
            if (position != -1) {
                this.currPosition = position;
            }
        });
        mViewModel.getGiveLiveData().observe(this, result -> {
            if (result) {
                ToastUtils.showShort(getBaseActivity(), "转赠成功");
                // Reset to false because LiveData replays its last value to new observers, which
                // would otherwise repeat the success toast and the removal.
                mViewModel.getGiveLiveData().postValue(false);
                if (currPosition != -1) {
                    // When the transferred coupon was the only item, removing it leaves the list
                    // empty, so the empty view is shown as well.
                    if (adapter.getData().size() == 1) {
                        adapter.remove(currPosition);
                        mSuperRefreshManager.setEmptyViewVisibilityNoImage(View.VISIBLE);
                    } else {
                        adapter.remove(currPosition);
                    }
                }
            }
        });

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore(channelType, couponStatus);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // channelType and couponStatus are only set in getAdapter, so both requests rely
                // on it having run first.
                mViewModel.request(channelType, couponStatus);
            }
        });
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        modeEnum = (ModeEnum) getArguments().getSerializable("KEY_TYPE");
        tabEnum = (TabEnum) getArguments().getSerializable("KEY_TAG");
        setCouponStatus();
        setChannelType();
        adapter = new MyCouponAdapter(modeEnum, tabEnum, mViewModel);
        // Only the two record modes get the divider header.
        if (modeEnum == ModeEnum.MODE_MAIL_RECORD || modeEnum == ModeEnum.MODE_DISCOUNT_RECORD) {
            adapter.addHeaderView(getLayoutInflater().inflate(R.layout.include_divider_10_efefef, mSuperRefreshManager.getRecyclerView(), false));
        }
        return adapter;
    }

    private void setCouponStatus() {
        // Any tab other than used or expired, including the TAB_MAIL and TAB_DISCOUNT tabs that
        // MyCouponFragment creates, asks for unused coupons.
        if (tabEnum == TabEnum.TAB_USED) {
            couponStatus = "USED";
        } else if (tabEnum == TabEnum.TAB_EXPIRE) {
            couponStatus = "EXPIRE";
        } else {
            couponStatus = "UNUSE";
        }
    }

    private void setChannelType() {
        // Example: MODE_MINE with TAB_MAIL gives CHANNEL_MALL, and MODE_MINE with TAB_DISCOUNT
        // gives CHANNEL_DEPOT; a mode not matched here leaves channelType null.
        if (modeEnum == ModeEnum.MODE_MINE) {
            if (tabEnum == TabEnum.TAB_MAIL) {
                channelType = "CHANNEL_MALL";
            } else {
                channelType = "CHANNEL_DEPOT";
            }
        } else if (modeEnum == ModeEnum.MODE_MAIL_RECORD) {
            channelType = "CHANNEL_MALL";
        } else if (modeEnum == ModeEnum.MODE_DISCOUNT_RECORD) {
            channelType = "CHANNEL_DEPOT";
        }
    }


}
