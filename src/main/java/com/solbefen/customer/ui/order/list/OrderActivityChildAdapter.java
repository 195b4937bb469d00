/*
 * Lists an order's products in the activity row layout and passes each product, together with the
 * shared activity parameters, to OrderActivityViewHolder.bind.
 */
package com.solbefen.customer.ui.order.list;

import com.biz.model.entity.ProductEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.ActivityParams;

public class OrderActivityChildAdapter extends BaseQuickAdapter<ProductEntity, OrderActivityViewHolder> {
    private ActivityParams activityParams;

    public OrderActivityChildAdapter() {
        super(R.layout.item_order_activity_child);
    }

    /**
     * Every row reads these same parameters when it is bound, and null is passed on if this is
     * never called.
     */
    public void setActivityParams(ActivityParams activityParams) {
        this.activityParams = activityParams;
    }

    @Override
    protected void convert(OrderActivityViewHolder helper, ProductEntity item) {
        helper.bind(item, activityParams);
    }
}
