/*
 * Shows a paged list of the user's coupons for one status, "UNUSE", "USED" or "EXPIRE", passed as
 * the KEY_TYPE argument. initView picks the item layout from the status, hands the status to
 * CouponViewModel, and wires refresh to request() and load more to loadMore(). The two LiveData
 * streams then replace or append adapter data. The first load starts in initView, and later loads
 * follow activity results.
 */
package com.solbefen.customer.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.biz.ui.BaseListFragment;
import com.solbefen.customer.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class CouponListFragment extends BaseListFragment<CouponViewModel> {
    private CouponAdapter adapter;
    private View mEmptyView;

    /**
     * Use this factory so the status reaches initView through the arguments bundle.
     */
    public static CouponListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TYPE", type);
        CouponListFragment couponListFragment = new CouponListFragment();
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }


    @Override
    public void error(String msg) {
        // Does not call super.error, so only the list state is reset here: both indicators stop
        // and the empty-state view is shown.
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
        adapter.setEmptyView(mEmptyView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CouponViewModel.class, true);
    }

    @Override
    protected void initView() {

        // A missing argument defaults to "UNUSE". An unknown value also gets the unused-coupon
        // layout through the default branch, but it is still sent to the view model unchanged.
        String couponType = getArguments().getString("KEY_TYPE", "UNUSE");
        int layoutId;
        switch (couponType) {
            case "UNUSE":
                layoutId = R.layout.item_coupon_layout;
                break;

            case "USED":
                layoutId = R.layout.item_coupon_have_use_layout;
                break;

            case "EXPIRE":
                layoutId = R.layout.item_coupon_over_due_layout;
                break;

            default:
                layoutId = R.layout.item_coupon_layout;
                break;
        }

        mViewModel.setCouponType(couponType);

        adapter = new CouponAdapter(layoutId);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);
        mSuperRefreshManager.setAdapter(adapter);
        mEmptyView = View.inflate(getContext(), R.layout.list_empty_layout, null);
        ((TextView) mEmptyView.findViewById(R.id.title)).setText("没有数据");

        // A refresh replaces every item and shows the empty view if nothing came back.
        mViewModel.getCouponListLiveData().observe(this, couponEntities -> {
            adapter.setNewData(couponEntities);
            mSuperRefreshManager.finishRefresh();
            adapter.setEmptyView(mEmptyView);


        });
        mViewModel.getCouponListLoadMoreLiveData().observe(this, couponEntities -> {
            // Appends the page. An empty page adds nothing, because the view model substitutes an
            // empty list for missing content.
            adapter.addData(couponEntities);
            mSuperRefreshManager.finishLoadmore();

        });
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                mViewModel.request();
            }

            @Override
            public void onLoadmore(RefreshLayout layout) {
                mViewModel.loadMore();
            }
        });

        // Triggers onRefresh, which submits the first request.
        mSuperRefreshManager.autoRefresh();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSuperRefreshManager.autoRefresh();

    }
}
