/*
 * Shows the paged list of after-sales records. Pull-to-refresh calls request() and replaces the
 * adapter's data; load-more calls loadMore() and appends. The toolbar item opens ApplyDialog with
 * the notice text, which getApplyMsg fetches once and mMsg caches. Row buttons of type LINK_SERVER
 * dial the service number.
 */
package com.solbefen.customer.ui.order.refund;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.InitModel;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.ButtonsEntity;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.after_sales.ApplyDialog;
import com.solbefen.customer.ui.order.list.OrderListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class RefundRecordFragment extends BaseLiveDataFragment<RefundViewModel> {

    protected SuperRefreshManager mSuperRefreshManager;
    protected OrderListAdapter mAdapter;
    /**
     * Starts empty so the dialog can open before the notice text has arrived; the apply-message
     * observer replaces it.
     */
    private String mMsg = "";

    /**
     * Any error sent to this fragment stops both the refresh and the load-more indicators, because
     * it cannot tell which request failed.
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
        initViewModel(RefundViewModel.class, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("售后记录");
        mToolbar.getMenu().add(R.color.white, Menu.NONE, 0, "售后说明").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            ApplyDialog.applyDialog(getBaseActivity(), mMsg);
            return false;
        });
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);
        mAdapter = new OrderListAdapter(2);
        mSuperRefreshManager.setAdapter(mAdapter);
        mViewModel.getListLiveData().observe(this, list -> {
            // A refresh result stops the refresh indicator and replaces the whole list.
            mSuperRefreshManager.finishRefresh();
            mAdapter.setNewData(list);
        });
        mViewModel.getListLoadMoreLiveData().observe(this, list -> {
            // A load-more result stops its indicator and appends, so pages keep the order they
            // were requested in.
            mSuperRefreshManager.finishLoadmore();
            mAdapter.addData(list);
        });

        mViewModel.getApplyMsgData().observe(this, s -> {
            mMsg = s;
        });

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // loadMore uses the page number that the last successful request or loadMore left
                // behind in the view model.
                mViewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
        });

        // Called after the refresh listener is registered, so the refresh it starts can reach
        // request() for the first page.
        mSuperRefreshManager.autoRefresh();
        mViewModel.getApplyMsg();

        // Row button clicks go to click with the button, its order and the row position.
        mAdapter.setOnClickListener(this::click);
    }

    private void click(ButtonsEntity entity, OrderEntity orderEntity, int position) {
        // Only LINK_SERVER is handled; every other button type does nothing on this screen.
        switch (entity.type) {
            case "LINK_SERVER":
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + InitModel.getInstance().getInitEntity().appConfig.tel400)));
                break;
        }
    }
}
