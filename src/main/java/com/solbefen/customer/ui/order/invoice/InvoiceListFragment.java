/*
 * Shows a pull-to-refresh, paged list of orders that the user can pick for invoicing, with a
 * select-all box and a next button. The fragment gets its InvoiceViewModel at attach time and
 * builds its views in onViewCreated. initView then wires up the adapter, the observers and the
 * refresh listener, and starts an automatic refresh. Refresh calls request and load-more calls
 * loadMore. The view model answers through two LiveData streams, one that replaces the rows and
 * one that appends to them, and each observer closes its own spinner. The selected rows go on as a
 * string list to InvoiceFragment.
 */
package com.solbefen.customer.ui.order.invoice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.ToastUtils;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

public class InvoiceListFragment extends BaseLiveDataFragment<InvoiceViewModel> {

    /**
     * Created in initView; the select-all listener and the next button both read it.
     */
    private InvoiceListAdapter mAdapter;
    private SuperRefreshManager mSuperRefreshManager;
    private Button btnNext;
    private CheckBox checkBox;

    public InvoiceListFragment() {
    }

    @Override
    public void error(String content) {
        super.error(content);
        // Both spinners are stopped because the failure may come from either a refresh or a
        // load-more request.
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Done here so that mViewModel exists before onViewCreated calls initView, which observes
        // its LiveData.
        initViewModel(InvoiceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
            R.layout.fragment_invoice_list_layout,
            container,
            false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_invoice_title));

        btnNext = findViewById(R.id.btn_next);
        FrameLayout frameLayout = view.findViewById(R.id.frame_holder);
        // The list layout goes into the frame before init(view) runs over the whole view.
        getLayoutInflater().inflate(R.layout.recyclerview, frameLayout);

        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        checkBox = findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(
            (buttonView,isChecked) ->{
                // mAdapter is assigned in initView at the end of onViewCreated, before any tap can
                // reach this listener.
                mAdapter.setChecked(isChecked);
            }
        );
        initView();
    }

    protected void initView() {
        mAdapter = new InvoiceListAdapter();
        mSuperRefreshManager.setAdapter(mAdapter);

        btnNext.setOnClickListener(view ->{
            ArrayList<String> select = mAdapter.getSelect();
            // With nothing selected, a toast is shown and no screen opens. Otherwise the selected
            // strings go under KEY_LIST to InvoiceFragment, started in a parent activity.
            if (Lists.getLength(select) == 0){
                ToastUtils.showLong(getBaseActivity(), "请选择订单");
            }else {
                IntentBuilder.Builder()
                    .putExtra("KEY_LIST",select)
                    .startParentActivity(getActivity(), InvoiceFragment.class);
            }
        });

        mViewModel.getListLiveData().observe(this,list -> {
            // An empty first page clears the old rows, so the empty view is shown.
            if (Lists.getLength(list) > 0) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.setNewData(new ArrayList<>());
            }
            // Select-all is reset on every first-page result, including an empty one.
            checkBox.setChecked(false);
            mAdapter.setEmptyView(View.inflate(getBaseActivity(), R.layout.list_empty_layout, null));
            mSuperRefreshManager.finishRefresh();
        });

        mViewModel.getListLoadMoreLiveData().observe(this,list -> {
            // An empty page adds no rows, but the load-more spinner is still closed below.
            if (Lists.getLength(list) > 0) {
                mAdapter.addData(list);
            }
            mSuperRefreshManager.finishLoadmore();
        });

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
            }
        });
        // Called last, after the listener and both observers are in place, so the first load's
        // result has somewhere to go.
        mSuperRefreshManager.autoRefresh();
    }

}
