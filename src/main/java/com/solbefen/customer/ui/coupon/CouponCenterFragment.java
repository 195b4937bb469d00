/*
 * Shows the coupons that can be claimed for one column code, with pull-to-refresh and no paging.
 * The column code comes from the host activity's intent and is stored on CouponCenterViewModel.
 * Each refresh calls the view model's request(), whose list LiveData then replaces the adapter
 * data and attaches the empty-state view. Refreshes start on every resume and after any activity
 * result, and error() stops the indicators and shows the same empty view.
 */
package com.solbefen.customer.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class CouponCenterFragment extends BaseLiveDataFragment<CouponCenterViewModel> {

    private SuperRefreshManager mSuperRefreshManager;
    private CouponCenterAdapter adapter;
    private View mEmptyView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model must exist here because onViewCreated reads mViewModel.
        initViewModel(CouponCenterViewModel.class);
    }

    @Override
    public void error(String msg) {
        super.error(msg);
        // Stops both indicators and shows the empty-state view, so a failed request does not leave
        // the spinner running.
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
        adapter.setEmptyView(mEmptyView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_coupon_center);

        // getStringExtra returns null when the extra is missing, so the column code can become
        // null instead of the view model's empty default.
        mViewModel.setColumnCode(getActivity().getIntent().getStringExtra("KEY_PRODUCTS_CODE"));

        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        // Load more stays off because the view model fetches a single page of up to 200 items.
        mSuperRefreshManager.setEnableLoadMore(false);
        mSuperRefreshManager.setEnableRefresh(true);

        // The adapter receives the view model itself, not only the list data.
        adapter = new CouponCenterAdapter(R.layout.item_coupon_center_nor, mViewModel);
        mSuperRefreshManager.setAdapter(adapter);
        // Inflated once and reused by both the list observer and error().
        mEmptyView = View.inflate(getContext(), R.layout.list_empty_layout, null);
        ((TextView) mEmptyView.findViewById(R.id.title)).setText("没有数据");


        mViewModel.getCouponListLiveData().observe(this, couponCenterEntities -> {
            adapter.setNewData(couponCenterEntities);
            mSuperRefreshManager.finishRefresh();
            // Attached after each result, so an empty list shows the "no data" view.
            adapter.setEmptyView(mEmptyView);
        });
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {


            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
                // The indicator is finished right after the request is submitted, before its
                // response arrives. The observer finishes it again when data comes back.
                mSuperRefreshManager.finishRefresh();


            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the fragment, including its first display.
        mSuperRefreshManager.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSuperRefreshManager.autoRefresh();

    }
}
