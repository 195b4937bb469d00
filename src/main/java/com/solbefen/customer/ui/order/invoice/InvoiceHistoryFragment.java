/*
 * A paged list of past invoices. Pull-to-refresh calls requestInvoiceHistory, and the result
 * arrives on the list LiveData, which replaces the rows. Load-more calls loadMoreInvoiceHistory,
 * and its result arrives on a separate LiveData and is appended. Tapping a row opens
 * InvoiceDetailFragment with the invoice id. Observers and listeners are all registered before
 * autoRefresh starts the first load.
 */
package com.solbefen.customer.ui.order.invoice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * @description: 发票历史
 */

public class InvoiceHistoryFragment extends BaseLiveDataFragment<InvoiceViewModel> {


    private SuperRefreshManager mSuperRefreshManager;
    private InvoiceHistoryAdapter mAdapter;

    /**
     * Ends both the refresh and the load-more spinners, since an error can come from either
     * request and the list would otherwise stay in its loading state.
     */
    @Override
    public void error(String error) {
        super.error(error);
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(InvoiceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_history_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_invoice_history));
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mAdapter = new InvoiceHistoryAdapter();
        mSuperRefreshManager.setAdapter(mAdapter);
        mSuperRefreshManager.addDefaultItemDecoration();
        // The id goes out under "KEY_ID", the key InvoiceDetailFragment reads as an int.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            IntentBuilder.Builder()
                    .putExtra("KEY_ID", mAdapter.getItem(position).id)
                    .startParentActivity(getBaseActivity(), InvoiceDetailFragment.class);
        });

        mViewModel.getInvoiceListLiveData().observe(this, list -> {
            // Only the refresh spinner is ended here; load-more results arrive on the other
            // LiveData.
            mSuperRefreshManager.finishRefresh();
            // When the result has rows, the adapter data is replaced and the empty view hidden. An
            // empty result shows the empty view with its message and icon, and setNewData is not
            // called.
            if (list.size() > 0) {
                mAdapter.setNewData(list);
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                mSuperRefreshManager.setEmptyString("暂无开票历史信息");
                mSuperRefreshManager.setEmptyIcon(R.mipmap.ic_empty_data);
            }
        });
        mViewModel.getInvoiceListLoadMoreLiveData().observe(this, list -> {
            // Load-more rows are appended after the existing ones rather than replacing them.
            mAdapter.addData(list);
            mSuperRefreshManager.finishLoadmore();
        });
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMoreInvoiceHistory();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.requestInvoiceHistory();
            }
        });
        // Runs last so the first refresh result reaches observers that are already registered.
        mSuperRefreshManager.autoRefresh();
    }
}
