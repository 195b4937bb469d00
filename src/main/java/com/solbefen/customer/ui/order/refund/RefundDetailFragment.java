/*
 * Shows one after-sales record. It reads the order code from the "KEY_ID" extra and asks
 * RefundViewModel for the record's details. When the detail LiveData emits, it fills the status,
 * type and reason, the product list and the photo grid, and appends price, quantity, application
 * time and return number to the labels' existing text. The toolbar gets a single item that dials
 * the service number stored in InitModel's app config.
 */
package com.solbefen.customer.ui.order.refund;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.InitModel;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ImageAdapter;
import com.solbefen.customer.ui.order.list.OrderChildAdapter;

public class RefundDetailFragment extends BaseLiveDataFragment<RefundViewModel> {

    private TextView mTvStatus;
    private TextView mTvRefund;
    private TextView mTvType;
    private TextView mTvReason;
    private TextView mTvPrice;
    private TextView mTvCount;
    private TextView mTvTime;
    private TextView mTvNumber;
    private GridView mImageBox;
    RecyclerView mRecyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(RefundViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refunding_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_server_refund_detail);
        initView();
    }

    private void initView() {
        TextView view = findViewById(R.id.tv_status);

        String orderCode = getBaseActivity().getIntent().getStringExtra("KEY_ID");
        // The request starts before the observer below is attached. LiveData hands its latest
        // value to an observer when it becomes active, so an early result is not lost.
        mViewModel.detail(orderCode);
        mImageBox = findViewById(R.id.imageBox);
        mTvStatus = findViewById(R.id.tv_status);
        mTvRefund = findViewById(R.id.tv_refund);
        mTvType = findViewById(R.id.tv_type);
        mTvReason = findViewById(R.id.tv_reason);
        mTvPrice = findViewById(R.id.tv_price);
        mTvCount = findViewById(R.id.tv_count);
        mTvTime = findViewById(R.id.tv_time);
        mTvNumber = findViewById(R.id.tv_number);
        mRecyclerView = findViewById(R.id.list);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        OrderChildAdapter adapter = new OrderChildAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The photo grid stays hidden until a detail with at least one image arrives.
        mImageBox.setVisibility(View.GONE);
        mViewModel.getDetailLiveData().observe(this, entity -> {
            // The grid is shown only when the entity, its cause, and a cause image list longer
            // than zero are all present.
            if (entity == null || entity.cause == null || Lists.getLength(entity.cause.images) <= 0) {
                mImageBox.setVisibility(View.GONE);
            } else {
                mImageBox.setAdapter(new ImageAdapter(getBaseActivity(), entity.cause.images));
                mImageBox.setVisibility(View.VISIBLE);
            }

            if (entity != null) {
                // The record's products are shown with the order list's child adapter.
                adapter.setNewData(entity.productListVos);

                mTvStatus.setText(entity.process);
                // Type and reason come from cause, so they keep their layout text when cause is
                // null.
                if (entity.cause != null) {
                    mTvType.setText(entity.cause.type);
                    mTvReason.setText(entity.cause.cause);
                }
                // Each value is appended to the text the label already holds, so the layout's text
                // acts as a prefix. A second emission would append again.
                mTvPrice.setText(mTvPrice.getText() + PriceUtil.format(entity.refund));
                mTvCount.setText(mTvCount.getText() + String.valueOf(entity.reQuantity));
                // applicationTime is formatted with the pattern yyyy-MM-dd HH:mm:ss through
                // TimeUtil.
                mTvTime.setText(mTvTime.getText() + TimeUtil.format(entity.applicationTime, "yyyy-MM-dd HH:mm:ss"));
                mTvNumber.setText(mTvNumber.getText() + entity.returnCode);
            }
        });

        addEditMenu();
    }

    private void showReasonDialog() {

    }

    public void addEditMenu() {
        // The menu is cleared first, so calling this again still leaves just the one contact item.
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add(Menu.NONE, 0, 0, "联系客服").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            // A tel: URI is passed to ACTION_VIEW, so the dialer opens with the number filled in.
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + InitModel.getInstance().getInitEntity().appConfig.tel400)));
            return false;
        });
    }
}
