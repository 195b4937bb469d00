/*
 * Binds one product tile per ProductEntity inside a shop card: image, name, price formatted as
 * RMB, and a mask shown when the product is flagged as having no stock. The tile's view_sub_huimin
 * child is registered for child clicks, so the listener set by the parent adapter handles
 * navigation.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.biz.model.entity.ProductEntity;
import com.biz.util.PriceUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;

import java.util.List;

public class HuiMinSubAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

  public HuiMinSubAdapter(List<ProductEntity> productEntities) {
    super(R.layout.discover_item_sub_huimin, productEntities);
  }

  @Override
  protected void convert(BaseViewHolder helper, ProductEntity productEntity) {

    // Loaded without placeholder or error options, unlike the shop logos.
    Glide.with(helper.itemView).load(productEntity.getLogoUrl())
        .into((AppCompatImageView) helper.getView(R.id.huimin_sub_icon));
    helper.setText(R.id.huimin_sub_name, productEntity.getName());
    helper.setText(R.id.huimin_sub_price, PriceUtil.formatRMB(productEntity.getPrice()));

    TextView noProductTv = helper.getView(R.id.icon_mask);
    if (productEntity.isNoProduct()) {
      noProductTv.setVisibility(View.VISIBLE);
    } else {
      noProductTv.setVisibility(View.GONE);
    }
    // Without this registration the parent's OnItemChildClickListener would not receive taps on
    // the tile.
    helper.addOnClickListener(R.id.view_sub_huimin);
  }
}
