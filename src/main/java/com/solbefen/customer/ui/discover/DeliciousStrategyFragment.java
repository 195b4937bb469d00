/*
 * Shows a pull-to-refresh list with three fixed sections, which are added once when the view is
 * created and given to a multi-type adapter. The view model is registered on attach, before the
 * view exists, so it is ready when onViewCreated passes it to the adapter constructor. The refresh
 * manager wraps the layout's list. A refresh started by a pull, on resume or after an activity
 * result finishes at once. An error callback finishes both refresh and load-more.
 */
package com.solbefen.customer.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousStrategyEntity;
import com.solbefen.customer.ui.viewmodel.DeliciousStrategyViewModel;

public class DeliciousStrategyFragment extends BaseLiveDataFragment<DeliciousStrategyViewModel> {

    protected DeliciousStrategyViewModel mViewModel;
    protected SuperRefreshManager mSuperRefreshManager;
    protected DeliciousStrategyListAdapter mAdapter;

    /**
     * Stops both the refresh and load-more indicators, so a failed request does not leave a
     * spinner running.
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
        initViewModel(DeliciousStrategyViewModel.class);
        mViewModel = registerViewModel(DeliciousStrategyViewModel.class, false, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.delicious_name);
        // The manager is built from the inflated view and exposes the list inside it; every later
        // call in this class goes through this instance.
        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.init(view);
        RecyclerView recyclerView = mSuperRefreshManager.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // The later setItemViewCacheSize call on the same list replaces this value, so the cache
        // ends at 3 views.
        recyclerView.setItemViewCacheSize(10);
        mAdapter = new DeliciousStrategyListAdapter(mViewModel);
        mSuperRefreshManager.setAdapter(mAdapter);
        mSuperRefreshManager.getRecyclerView().setItemViewCacheSize(3);

        // one item per section type: news, products, more
        mAdapter.addData(new DeliciousStrategyEntity(31));
        mAdapter.addData(new DeliciousStrategyEntity(32));
        mAdapter.addData(new DeliciousStrategyEntity(33));

        bindData();
    }

    /**
     * The refresh listener only closes the refresh indicator and reloads nothing, so the sections
     * keep whatever the adapter's shared entity already holds.
     */
    private void bindData(){
        mSuperRefreshManager.setOnRefreshListener(refreshlayout -> {
            mSuperRefreshManager.finishRefresh();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh each time the fragment resumes; this relies on onViewCreated having
        // already created the manager.
        mSuperRefreshManager.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also refreshes whenever a started activity returns, whatever the request or result code.
        mSuperRefreshManager.autoRefresh();
    }

}
