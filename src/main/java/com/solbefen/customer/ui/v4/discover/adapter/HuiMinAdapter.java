/*
 * Binds one card per DepotProducts entry. Each card holds shop details from its DepotAppVo and a
 * horizontal list of that shop's products, shown by HuiMinSubAdapter. A tap on a product's child
 * view opens the product detail screen, and a tap on the shop area opens the shop's own product
 * fragment. When an entry has no DepotAppVo, convert binds nothing, so the row's views keep their
 * previous content.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.Utils;
import com.biz.widget.imageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.v4.discover.DiscoverHuiMinShopFragment;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.DepotProducts;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class HuiMinAdapter extends BaseQuickAdapter<DepotProducts, BaseViewHolder> {

  /**
   * Shared by every logo load, with the banner placeholder image used both while loading and on
   * failure.
   */
  private RequestOptions mOptions = null;
  private RecyclerView mRecyclerView;
  private List<HuiMinSubAdapter> huiMinSubAdapters;

  public HuiMinAdapter() {
    super(R.layout.discover_item_huimin);
    mOptions = new RequestOptions()
        .placeholder(R.mipmap.ic_banner_placeholder)
        .error(R.mipmap.ic_banner_placeholder);

    huiMinSubAdapters = Lists.newArrayList();
  }

  /**
   * Replaces the item at position through the base adapter's setData, so position is an index into
   * the data list.
   */
  public void refreshProducts(int position, DepotProducts depotProducts) {
    setData(position, depotProducts);
  }

  @Override
  protected void convert(BaseViewHolder helper, DepotProducts depotProducts) {
    DepotAppVo depotAppVo = depotProducts.getDepotAppVo();
    if (depotAppVo != null) {
      Glide.with(helper.itemView).load(
          depotProducts.getDepotAppVo().getLogoUrl(helper.itemView.getContext()))
          .apply(mOptions)
          .into((CircleImageView) helper.getView(R.id.huimin_icon));

      helper.setText(R.id.huimin_shop_title, depotAppVo.getName());
      helper.setText(R.id.huimin_shop_address, "地址：" + depotAppVo.getAddress());
      // Only the first five characters of each business time are kept, for example "09:00:00"
      // becomes "09:00"; both strings must be at least five characters long.
      helper.setText(R.id.huimin_shop_time,
          "营业时间：" + "每天" + depotAppVo.getBeginBusiness().substring(0, 5) + "-"
              + depotAppVo.getEndBusiness().substring(0, 5));
      Drawable d = helper.itemView.getResources().getDrawable(R.mipmap.address);
      helper.setText(R.id.huimin_shop_distance, SpannableUtil.getSpannableString(d,
          Utils.getDistance2(depotAppVo.getDistance()), Utils.dip2px(11), Utils.dip2px(14),
          SpannableUtil.LEFT));

      mRecyclerView = helper.getView(R.id.huimin_shop_product_list);
      mRecyclerView.setItemViewCacheSize(4);
      mRecyclerView.setFocusableInTouchMode(false);
      mRecyclerView.setNestedScrollingEnabled(false);
      // Products scroll sideways inside the card, while nested scrolling is off so vertical
      // scrolling stays with the outer list.
      LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext(),
          RecyclerView.HORIZONTAL, false);
      // The decoration is added only on the first bind of a view, so recycled rows keep one
      // divider.
      if (mRecyclerView.getTag(R.id.huimin_shop_product_list) == null) {
        mRecyclerView.addItemDecoration(
            new HorizontalDividerItemDecoration.Builder(helper.itemView.getContext())
                .colorResId(R.color.color_transparent)
                .size(10)
                .build());
        mRecyclerView.setTag(R.id.huimin_shop_product_list, Boolean.TRUE);
      }
      mRecyclerView.setLayoutManager(layoutManager);
      // The sub adapter shares the row's product list, so the click position below indexes the
      // same list it displays.
      HuiMinSubAdapter huiMinSubAdapter = new HuiMinSubAdapter(depotProducts.getProductListVos());
      huiMinSubAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
          if (view.getId() == R.id.view_sub_huimin) {
            // Rapid repeated taps are dropped, so the detail screen is opened only once per quick
            // burst.
            if (Utils.isNotFastClick()) {
              ProductEntity productEntity = depotProducts.getProductListVos().get(position);
              // The product detail screen receives the shop's depot code and distance from the
              // parent row rather than from the product.
              ProductDetailActivity.start(helper.itemView.getContext(), productEntity.getProductId(),
                  depotAppVo.getDepotCode(), depotAppVo.getDistance());
            }
          }
        }
      });
      mRecyclerView.setAdapter(huiMinSubAdapter);
      huiMinSubAdapters.add(huiMinSubAdapter);
      // Tapping the shop area opens the shop fragment with the depot code, shop name and distance.
      RxUtil.clickQuick(helper.getView(R.id.huimin_shop)).subscribe(v -> {
        IntentBuilder.Builder()
            .putExtra("KEY_CODE", depotAppVo.getDepotCode())
            .putExtra("KEY_SHOP_TAG", depotAppVo.getName())
            .putExtra("KEY_TAG", depotAppVo.getDistance())
            .startParentActivity(helper.getActivity(), DiscoverHuiMinShopFragment.class);
      });
    }
  }
}
