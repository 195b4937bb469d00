/*
 * Each row is inflated from the promotion item layout by the quick-adapter base class, which calls
 * convert once for every String item.
 */
package com.solbefen.customer.ui.preview;

import com.biz.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;

public class BottomProductPromotionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BottomProductPromotionAdapter() {
        super(R.layout.item_product_promotion_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
