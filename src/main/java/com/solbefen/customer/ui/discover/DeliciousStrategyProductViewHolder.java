/*
 * Shows the product section as a vertical nested list of product rows, each with an image, a
 * title, a current price and a struck-through old price. The holder stays hidden until bindData
 * receives products. The inner adapter is built once in the constructor and loads each image with
 * Glide, using the holder's shared options.
 */
package com.solbefen.customer.ui.discover;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.Lists;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousStrategyListEntity;
import com.solbefen.customer.model.entity.DeliciousStrategyProduct;

public class DeliciousStrategyProductViewHolder extends BaseViewHolder {

    private View mHeaderView;

    private RequestOptions mOptions;

    private RecyclerView mRecyclerView;
    private DeliciousStrategyProductAdapter mAdapter;

    public DeliciousStrategyProductViewHolder(View itemView) {
        super(itemView);
        mHeaderView = itemView;
        // Hidden until bindData shows it, so an unbound section takes no space in the outer list.
        mHeaderView.setVisibility(View.GONE);
        // Product images are not written to or read from Glide's disk cache; the placeholder
        // covers both loading and failure.
        mOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_banner_placeholder);

        mRecyclerView = findViewById(R.id.list);
        mAdapter = new DeliciousStrategyProductAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setFocusableInTouchMode(false);
        // With nested scrolling off, scroll gestures are left to the outer refresh list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener((adapter, view, position) ->{

        });
    }

    /**
     * Inner adapter that binds one product per row; it reads the enclosing holder's mOptions, so
     * it is an inner rather than a static class.
     */
    class DeliciousStrategyProductAdapter extends BaseQuickAdapter<DeliciousStrategyProduct, BaseViewHolder> {
        DeliciousStrategyProductAdapter() {
            super(R.layout.item_delicious_strategy_product_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeliciousStrategyProduct item) {
            ImageView imageView = helper.findViewById(R.id.idsp_img);
            TextView title = helper.findViewById(R.id.idsp_title);
            TextView idsp_realplace = helper.findViewById(R.id.idsp_realplace);
            TextView idsp_oldplace = helper.findViewById(R.id.idsp_oldplace);
            // A Glide request bound to the image view replaces any earlier request into that view,
            // so a recycled row does not receive the previous product's image late.
            Glide.with(imageView).load(item.img).apply(mOptions).into(imageView);
            title.setText(item.title);
            // Prices are set as given, with no formatting here.
            idsp_realplace.setText(item.realPrice);
            idsp_oldplace.setText(item.oldPrice);
            //原价 设置删除线
            idsp_oldplace.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Replaces the inner rows and shows the section only when there is at least one product; with
     * none it is hidden again.
     */
    public void bindData(DeliciousStrategyListEntity entity) {
        mAdapter.setNewData(entity.deliciousStrategyProducts);
        mHeaderView.setVisibility(Lists.getLength(entity.deliciousStrategyProducts) > 0 ? View.VISIBLE : View.GONE);
    }
}
