/*
 * Reuses the generic product adapter for shop product rows and adds only a tag that shows when the
 * product is a gift with coupon.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.support.annotation.LayoutRes;

import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;

public class ShopProductAdapter extends ProductAdapter<ProductEntity> {

    public ShopProductAdapter(@LayoutRes int layoutResId, int typeKey) {
        super(layoutResId, typeKey);
    }

    @Override
    protected void convert(ProductViewHolder helper, ProductEntity item) {

        // Visibility is set in both branches so that a recycled holder never keeps the tag from a
        // previous product. It is set before the parent binds the rest of the row.
        if (item.giftWithCoupon) {
            helper.setTagVisitity(true);
        } else {
            helper.setTagVisitity(false);
        }
        super.convert(helper, item);
    }
}
