/*
 * Drives a sectioned product list: header rows show a category title, and item rows show one
 * product each through ProductViewHolder, with cart actions sent to the supplied listener. Every
 * product bound is also collected once into productEntities, which getProductEntities exposes.
 * Taps on a product's image, title, info or prices open its detail screen with the shop distance
 * given at construction.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.cart.CartOnClickListener;
import com.solbefen.customer.ui.holder.ProductViewHolder;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.v4.entity.ScrollBean;

import java.util.List;

public class RightProductAdapter extends
    BaseSectionQuickAdapter<ScrollBean, ProductViewHolder> {

  private CartOnClickListener mCartOnClickListener;
  private List<ProductEntity> productEntities;
  private int distance;

  public RightProductAdapter(CartOnClickListener mCartOnClickListener, int distance) {
    // Starts with no data; the item and header layouts are chosen per ScrollBean by the section
    // base adapter.
    super(R.layout.discover_shop_product_item, R.layout.discover_shop_product_head_item, null);
    this.mCartOnClickListener = mCartOnClickListener;
    this.productEntities = Lists.newArrayList();
    this.distance = distance;
  }

  /**
   * Returns the live list, which holds only products whose rows have been bound so far, in
   * first-bind order.
   */
  public List<ProductEntity> getProductEntities() {
    return productEntities;
  }

  @Override
  protected void convertHead(ProductViewHolder helper, ScrollBean item) {
    helper.setText(R.id.right_title, "· " + item.header);
  }

  @Override
  protected void convert(ProductViewHolder helper, ScrollBean item) {
    helper.setmCartOnClickListener(mCartOnClickListener);
    ProductEntity productEntity = item.t.getProductEntity();
    helper.bindData(productEntity, false, 1);
    // Each product is added once, the first time its row is bound.
    if (!productEntities.contains(productEntity)) {
      productEntities.add(productEntity);
    }
    RxUtil.clickQuick(helper.getView(R.id.icon_layout), helper.getView(R.id.tv_title),
       helper.getView(R.id.tv_info), helper.getView(R.id.tv_old_price), helper.getView(R.id.tv_price)).subscribe(v->{
      ProductDetailActivity.start(helper.itemView.getContext(), productEntity.getProductId(), productEntity.getDepotCode(),
          distance);
    });
    TextView tipTv = helper.getView(R.id.tv_tip);
    // The tip line is hidden when tips is null or empty, so recycled rows don't keep a previous
    // product's tip.
    if (!TextUtils.isEmpty(productEntity.tips)) {
      tipTv.setVisibility(View.VISIBLE);
      tipTv.setText(productEntity.tips);
    } else {
      tipTv.setVisibility(View.GONE);
    }
  }
}
