/*
 * Shows the detail of one order, identified by the intent's KEY_ID extra and drawn by an
 * OrderActivityViewHolder over the whole fragment view. onViewCreated reads the code, shows
 * progress and observes the view model's detail LiveData. onResume then requests the detail, which
 * runs on the first display and again each time the screen resumes. Each entity that arrives hides
 * the progress and binds the order together with its activityParams.
 */
package com.solbefen.customer.ui.order.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.solbefen.customer.R;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.order.list.OrderActivityViewHolder;
import com.solbefen.customer.ui.order.list.OrderViewModel;

public class OrderActivityDetailFragment extends BaseLiveDataFragment<OrderViewModel> {

    private String orderCode;

    OrderActivityViewHolder mOrderActivityViewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(OrderViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is skipped when the code is empty or the view model is not yet set.
        if (!TextUtils.isEmpty(orderCode) && mViewModel != null) {
            setProgressVisible(true);
            mViewModel.detail(orderCode);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_activity_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mOrderActivityViewHolder = new OrderActivityViewHolder(view);
        setTitle(R.string.text_order_detail);
        orderCode = getBaseActivity().getIntent().getStringExtra("KEY_ID");
        setProgressVisible(true);
        mViewModel.getDetailLiveData().observe(this, (OrderEntity entity) -> {
            setEntity(entity);
        });
    }

    private void setEntity(OrderEntity orderEntity) {
        setProgressVisible(false);
        mOrderActivityViewHolder.bindDetail(orderEntity, orderEntity.activityParams);

    }

}
