/*
 * Adapter for a row of promotion tag strings: each item inflates item_promotion_tag_layout, and
 * convert writes the string into its tag view.
 */
package com.solbefen.customer.ui.adapter;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;

/**
 * 商品详情里的营销标签（满减、满赠等），横向排列
 */
public class PromotionListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PromotionListAdapter() {
        super(R.layout.item_promotion_tag_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String tag) {
        helper.setTextView(R.id.tag, tag);
    }
}
