/*
 * Lists the products of one order. An optional ActivityParams adds a price-type prefix to each
 * price. For the grid layout, each product icon is sized square so that three fit across the
 * screen after fixed margins.
 */
package com.solbefen.customer.ui.order.list;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.biz.application.BaseApplication;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Utils;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.ActivityParams;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;

public class OrderChildAdapter extends ProductAdapter<ProductEntity> {
    private ActivityParams activityParams;
    /**
     * A value of 0 means the icon's layout size is left untouched. It is non-zero only for the
     * grid layout.
     */
    private int width = 0;

    public OrderChildAdapter(@LayoutRes int boxResourceId) {
        super(boxResourceId);
        if (boxResourceId == R.layout.item_order_child_grid_layout) {
            DisplayMetrics  dm = BaseApplication.getAppContext().getResources().getDisplayMetrics();
            // This subtracts 80dp plus three 16dp gaps and divides by three. For example, with a
            // screen 1080 px wide where dip2px(80) is 240 and dip2px(16) is 48, the result is
            // (1080 - 240 - 144) / 3 = 232 px.
            width = (dm.widthPixels - Utils.dip2px(80) - Utils.dip2px(16) * 3) / 3;
        } else {
            width = 0;
        }
    }

    /**
     * The value is read on every convert, so it applies to rows bound after this call.
     */
    public void setActivityParams(ActivityParams activityParams) {
        this.activityParams = activityParams;
    }

    public OrderChildAdapter() {
        this(R.layout.item_order_child_layout);
    }

    @Override
    protected void convert(ProductViewHolder helper, ProductEntity item) {
        helper.setActivityParams(activityParams);
        helper.bindData(item, false, ProductAdapter.SPEC_TYPE_PROMPT);
        if (width != 0) {
            ViewGroup.LayoutParams lp = helper.mIcon.getLayoutParams();
            lp.height = width;
            lp.width = width;
        }
        helper.mTvCount.setText("x " + item.getQuantity());
        // With a non-empty priceType such as "P", the text becomes "P " followed by the price
        // string. A null params object or an empty priceType shows the bare price.
        if (activityParams != null && !TextUtils.isEmpty(activityParams.priceType)) {
            helper.mTvPrice.setText(activityParams.priceType + " " + item.getPriceString(helper.getColors(R.color.color_333333 )));
        } else {
            helper.mTvPrice.setText(item.getPriceString(helper.getColors(R.color.color_333333 )));
        }
    }
}
