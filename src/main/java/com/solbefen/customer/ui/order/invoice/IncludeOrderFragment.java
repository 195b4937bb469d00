/*
 * Shows the orders covered by one invoice. The list is read from the launching activity's intent
 * under "KEY_LIST" and shown through an InvoiceListAdapter with its check boxes hidden; tapping a
 * row opens that order's detail screen. Nothing is fetched or refreshed here, so the list is
 * exactly what the caller passed in.
 */
package com.solbefen.customer.ui.order.invoice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseFragment;
import com.biz.util.IntentBuilder;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.order.detail.OrderDetailFragment;

import java.util.ArrayList;

/**
 * @description: 所有包含订单
 */

public class IncludeOrderFragment extends BaseFragment {

    private SuperRefreshManager mSuperRefreshManager;
    private InvoiceListAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.text_include_order));
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        initView();
    }

    protected void initView() {
        // InvoiceDetailFragment puts this list in as a parcelable ArrayList. If the extra is
        // absent, null reaches setNewData, which leaves the adapter's selection map empty.
        ArrayList<OrderEntity> orderBaseRespVOS = getBaseActivity().getIntent().getParcelableArrayListExtra("KEY_LIST");
        // false hides the check box on every row, since this screen only displays orders and does
        // not select them.
        mAdapter = new InvoiceListAdapter(false);
        mAdapter.setNewData(orderBaseRespVOS);
        // Resets every loaded order's selection flag to false and redraws the rows.
        mAdapter.setChecked(false);
        mSuperRefreshManager.setAdapter(mAdapter);
        // A tap passes that row's orderCode under "KEY_ID" to OrderDetailFragment, which runs
        // inside a parent activity.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IntentBuilder.Builder()
                    .putExtra("KEY_ID", mAdapter.getItem(position).orderCode)
                    .startParentActivity(getActivity(), OrderDetailFragment.class);
        });

    }
}
