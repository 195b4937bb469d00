/*
 * Shows nearby depot products: a pull-to-refresh replaces the list with the first page, and
 * load-more appends the next one. Because lazyLoad is empty, rows appear only after a refresh or
 * load-more.
 */
package com.solbefen.customer.ui.v4.discover;

import android.os.Bundle;

import com.solbefen.customer.ui.v4.discover.adapter.HuiMinAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class DiscoverHuiMinFragment extends DiscoverSubFragment {

    private HuiMinAdapter mHuiMinAdapter;

    /**
     * Stores the column id in the arguments under "KEY_VALUE".
     */
    public static DiscoverHuiMinFragment newInstance(String columnId) {
        Bundle bundle =new Bundle();
        bundle.putString("KEY_VALUE",columnId);
        DiscoverHuiMinFragment fragment =new DiscoverHuiMinFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();
        mHuiMinAdapter = new HuiMinAdapter();
        setAdapter(mHuiMinAdapter);

        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMoreNearDepotProduct();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.requestNearDepotProduct();
            }
        });
        // Each first page replaces the adapter rows and stops the refresh spinner.
        mViewModel.getmDepotProductLiveData().observe(this, depotProducts -> {
            mSuperRefreshManager.finishRefresh();
            mHuiMinAdapter.setNewData(depotProducts);
        });
        // Each further page is appended and stops the load-more spinner.
        mViewModel.getmDepotProductMoreLiveData().observe(this, depotProducts -> {
            mSuperRefreshManager.finishLoadmore();
            mHuiMinAdapter.addData(depotProducts);
        });
    }
}
