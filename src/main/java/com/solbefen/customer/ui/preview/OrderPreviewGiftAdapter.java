/*
 * Shows gift products in preview rows. The shared product holder binds each item, and a title tag
 * appears only for gifts flagged giftWithCoupon.
 */
package com.solbefen.customer.ui.preview;

import android.view.View;

import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;

public class OrderPreviewGiftAdapter extends ProductAdapter<ProductEntity> {
    public OrderPreviewGiftAdapter() {
        super(R.layout.item_preview_product_layout);
    }

    @Override
    protected void convert(ProductViewHolder holder, ProductEntity item) {
        holder.bindData(item, false,1);

        // The tag's visibility is set in both branches because holders are recycled between items.
        if (item.giftWithCoupon) {
            holder.tvTitleTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitleTag.setVisibility(View.GONE);
        }
    }
}
