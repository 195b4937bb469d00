/*
 * Paged list of members invited with a given code. The code comes from the host activity's intent
 * and is stored in the view model. Pull-to-refresh calls request, which replaces the adapter's
 * data, and load-more calls loadMore, which appends a page. autoRefresh starts the first load.
 */
package com.biz.ui.user.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.ui.BaseListFragment;
import com.biz.ui.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 我邀请的人
 */
public class InvitedListFragment extends BaseListFragment<InviteViewModel> {
    protected InvitedListAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(InviteViewModel.class);
    }

    /**
     * A failed request posts no list, so both the refresh and the load-more indicators are stopped
     * here.
     */
    @Override
    public void error(String error) {
        super.error(error);
        mSuperRefreshManager.finishLoadmore();
        mSuperRefreshManager.finishRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_my_invite));

        // Refresh results replace the whole list; load-more results are appended below the rows
        // already shown.
        mViewModel.getMemberListLiveData().observe(this, list -> mAdapter.setNewData(list));
        mViewModel.getMemberListLoadMoreLiveData().observe(this, list -> mAdapter.addData(list));
    }

    @Override
    protected void initView() {
        mAdapter = new InvitedListAdapter();
        mSuperRefreshManager.setAdapter(mAdapter);

        // Read as a String from the host activity's intent; the view model passes it to every
        // member page request.
        String code = getBaseActivity().getIntent().getStringExtra("KEY_INFO");
        mViewModel.setCode(code);
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore();
                // The indicator is closed as soon as the request is submitted, not when its page
                // arrives.
                mSuperRefreshManager.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
                mSuperRefreshManager.finishRefresh();
            }
        });
        // Starts a refresh, which invokes onRefresh and loads page 1 when the screen first
        // appears.
        mSuperRefreshManager.autoRefresh();
    }
}
