/*
 * Binds child category entries into a title-and-icon row and loads each logo with Glide, using one
 * request-options object built when the adapter is constructed.
 */
package com.solbefen.customer.ui.category;

import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CategoryEntity;
import com.solbefen.customer.ui.holder.ProductViewHolder;

class CategoryChildAdapter extends BaseQuickAdapter<CategoryEntity,ProductViewHolder> {

    /**
     * Shared by every bind: centered-inside scaling, with the product placeholder shown both while
     * loading and on failure.
     */
    private RequestOptions options;

    public CategoryChildAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        init();
    }

    /**
     * Both constructors call this, so options is set before convert can run.
     */
    private void init(){
        options = new RequestOptions()
                .centerInside()
                .placeholder(R.mipmap.ic_product_placeholder)
                .error(R.mipmap.ic_product_placeholder);
    }

    public CategoryChildAdapter() {
        super(R.layout.item_brand_product_layout);
        init();
    }

    @Override
    protected void convert(ProductViewHolder helper, CategoryEntity item) {
        // Gravity and scale type are applied again on every bind, so recycled views keep their
        // content centered.
        helper.mTvTitle.setText(item.name);
        helper.mTvTitle.setGravity(Gravity.CENTER);
        helper.mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide
                .with(helper.mIcon)
                .load(item.getLogoUrl())
                .apply(options)
                .into(helper.mIcon);
    }
}
