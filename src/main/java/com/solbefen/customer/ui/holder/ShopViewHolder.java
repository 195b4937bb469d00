/*
 * Binds a shop (depot) to a row showing its logo, name, description and distance, and for a
 * DepotProductEntity also a horizontal strip of its products. Tapping the row or any product in
 * the strip opens ShopListActivity with the depot's code and distance. The DepotEntity variant
 * sets no click handling.
 */
package com.solbefen.customer.ui.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.IntentBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.model.entity.DepotProductEntity;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.shop.ShopListActivity;

public class ShopViewHolder extends BaseViewHolder {
    /**
     * Skips the disk cache, so logos are fetched again rather than read from disk. The shop
     * placeholder shows while loading and on error.
     */
    RequestOptions options = new RequestOptions()
        .centerCrop()
        .placeholder(R.mipmap.ic_shop_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .error(R.mipmap.ic_shop_placeholder);
    public ImageView mIcon;
    public TextView mTitle;
    public TextView mTvAddress;
    public TextView mTvDistance;
    public RecyclerView mRecyclerView;
    public ProductAdapter mAdapter;

    public ShopViewHolder(View itemView) {
        super(itemView);

        mIcon = findViewById(R.id.icon);
        mTitle = findViewById(R.id.tv_title);
        mTvAddress = findViewById(R.id.tv_address);
        mTvDistance= findViewById(R.id.tv_distance);
        mRecyclerView = findViewById(R.id.list);

        // The adapter exists only when the layout has R.id.list, so bindData(DepotProductEntity)
        // needs such a layout.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(mAdapter = new ProductAdapter<>(R.layout.item_shop_grid_product_layout));
            mRecyclerView.setFocusableInTouchMode(false);
        }
    }

    public void bindData(DepotProductEntity entity) {
        mTitle.setText(entity.depotAppVo.getName());
        Glide.with(itemView).load(entity.depotAppVo.getLogoUrl()).apply(options).into(mIcon);
        mTvAddress.setText(entity.depotAppVo.description);
        mTvDistance.setText(entity.depotAppVo.getDistance());

        itemView.setOnClickListener(v -> startShop(entity.depotAppVo.depotCode,entity.depotAppVo.getDistance()));

        // A product tap opens the shop too, the same as tapping the row.
        mAdapter.setOnItemClickListener((adapter1, view, position) -> startShop(entity.depotAppVo.depotCode,entity.depotAppVo.getDistance()));
        mAdapter.setNewData(entity.productListVos);
    }

    /**
     * Sets no click handling and leaves the product strip untouched.
     */
    public void bindData(DepotEntity entity) {
        mTitle.setText(entity.getName());
        Glide.with(itemView).load(entity.getLogo()).apply(options).into(mIcon);
        mTvAddress.setText(entity.description);
        mTvDistance.setText(entity.getDistance());
    }

    public void startShop(String depotCode,String distance){

        // The depot code goes under "KEY_CODE" and the distance under "KEY_KEY".
        IntentBuilder.Builder()
            .putExtra("KEY_CODE",depotCode)
            .putExtra("KEY_KEY",distance)
            .setClass(getActivity(), ShopListActivity.class)
            .startActivity();
    }
}
