/*
 * Binds each issued invoice into a history row. The row shows the creation time, status text,
 * amount formatted as RMB, and the number of orders the invoice covers.
 */
package com.solbefen.customer.ui.order.invoice;

import com.biz.base.BaseViewHolder;
import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.InvoiceDetailEntity;

/**
 * @description: 发票
 */

public class InvoiceHistoryAdapter extends BaseQuickAdapter<InvoiceDetailEntity, BaseViewHolder> {

    public InvoiceHistoryAdapter() {
        super(R.layout.item_invoice_history_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceDetailEntity item) {
        helper.setTextView(R.id.tv_time, TimeUtil.format(item.createTimestamp, "yyyy-MM-dd HH:mm:ss"));
        helper.setTextView(R.id.tv_tag, item.getState());
        helper.setTextView(R.id.tv_price, PriceUtil.formatRMB(item.invoiceValue));
        // An orderNumber of 3 shows "共3笔订单".
        helper.setTextView(R.id.tv_count, String.format("共%s笔订单", item.orderNumber));
    }
}
