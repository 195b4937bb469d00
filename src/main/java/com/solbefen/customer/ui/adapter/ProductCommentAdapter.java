/*
 * Shows CommentEntity rows in item_product_top_comment_layout. Each bind paints the row white and
 * leaves field filling to CommentViewHolder.bindData.
 */
package com.solbefen.customer.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.biz.model.entity.CommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.product.CommentViewHolder;

import java.util.List;

public class ProductCommentAdapter extends BaseQuickAdapter<CommentEntity, CommentViewHolder> {

    public ProductCommentAdapter(@Nullable List<CommentEntity> data) {
        super(R.layout.item_product_top_comment_layout, data);
    }

    public ProductCommentAdapter() {
        super(R.layout.item_product_top_comment_layout);
    }

    @Override
    protected void convert(CommentViewHolder helper, CommentEntity item) {
        // Set on every bind, so a recycled row always ends up white whatever it showed before.
        helper.itemView.setBackgroundColor(Color.WHITE);
        helper.bindData(item);
    }
}
