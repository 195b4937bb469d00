/*
 * Shows one issued invoice. An int id is read from the intent's "KEY_ID", the InvoiceViewModel is
 * asked to load that invoice, and the detail LiveData then fills the status, recipient, address,
 * title, amount, update time and order count. The order-count line opens IncludeOrderFragment with
 * this invoice's orders. The view model is created in onAttach, so mViewModel is already set when
 * onViewCreated uses it.
 */
package com.solbefen.customer.ui.order.invoice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.solbefen.customer.R;

import java.util.ArrayList;

/**
 * @description: 发票详情
 */

public class InvoiceDetailFragment extends BaseLiveDataFragment<InvoiceViewModel> {

    private TextView mTvTag;
    private TextView mTvAddressTitle;
    private TextView mTvAddress;
    private TextView mTvName;
    private TextView mTvInvoiceName;
    private TextView mTvPrice;
    private TextView mTvTime;
    private TextView tvOrder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This must run before onViewCreated, because that method calls mViewModel directly.
        initViewModel(InvoiceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_detail_layout, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("发票详情");

        mTvTag = findViewById(R.id.tv_tag);
        mTvAddressTitle = findViewById(R.id.tv_address_title);
        mTvAddress = findViewById(R.id.tv_address);
        mTvName = findViewById(R.id.tv_name);
        mTvInvoiceName = findViewById(R.id.tv_invoice_name);
        mTvPrice = findViewById(R.id.tv_price);
        mTvTime = findViewById(R.id.tv_time);
        tvOrder = findViewById(R.id.tv_order);

        // The default of 0 stands for "no id passed". In that case no load is requested, although
        // the observer below is still registered.
        int id = getBaseActivity().getIntent().getIntExtra("KEY_ID", 0);
        if (id > 0)
            mViewModel.getInvoice(id);
        mViewModel.getDetailLiveData().observe(this, entity -> {
            mTvTag.setText(entity.getState());
            mTvAddress.setText(entity.addressDetailed);
            // Recipient name and phone share one line, joined by a single space.
            mTvName.setText(entity.invoiceRecipients + " " + entity.phone);
            mTvInvoiceName.setText(entity.invoiceHead);
            mTvPrice.setText(PriceUtil.formatRMB(entity.invoiceValue));
            // Uses the invoice's update time, not its creation time, shown to the second.
            mTvTime.setText(TimeUtil.format(entity.updateTimestamp, "yyyy-MM-dd HH:mm:ss"));
            // An invoice that covers 3 orders shows "1张发票 包含3笔订单".
            tvOrder.setText(String.format("1张发票 包含%s笔订单", entity.orderBaseRespVOS.size()));
            // The orders are copied into a new ArrayList so they can travel as a list extra under
            // "KEY_LIST", the key that IncludeOrderFragment reads.
            RxUtil.click(tvOrder).subscribe(s -> {
                IntentBuilder.Builder()
                        .putExtra("KEY_LIST", new ArrayList<>(entity.orderBaseRespVOS))
                        .startParentActivity(getActivity(), IncludeOrderFragment.class);
            });
        });
    }

}
