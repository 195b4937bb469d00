/*
 * Binds one shop card per DepotAppVo in a discovery list. Each card shows the shop's logo, name,
 * address, hours, distance, coupon value and an optional activity tag. It also holds a nested
 * vertical list showing at most one coupon. Each nested RestaurantSubCouponExchangeAdapter is
 * remembered by row in adapterList, so refreshSubData can later update one coupon inside one shop
 * card without rebinding the card. Call setFragment before rows are bound, because convert hands
 * the stored fragment to every nested adapter it builds.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.Utils;
import com.biz.widget.imageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.adapter.RestaurantSubCouponExchangeAdapter;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.discover.DiscoverShopDetailFragment;
import com.solbefen.customer.ui.v4.discover.viewmodel.DiscoverViewModel;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.SoftReference;
import java.util.List;

public class HaoQuanAdapter extends BaseQuickAdapter<DepotAppVo, BaseViewHolder> {

  /**
   * Built once in the constructor and reused for every logo load, showing the banner placeholder
   * image while loading and on error.
   */
  private RequestOptions mOptions = null;
  private ModeEnum modeEnum;
  private TabEnum tabEnum;
  /**
   * Not read here; it is passed unchanged, together with both enums, to every nested coupon
   * adapter.
   */
  private SoftReference<DiscoverViewModel> discoverViewModel;
  private BaseFragment fragment;
  private RecyclerView mRecyclerView;

  /**
   * Nested coupon adapters kept per shop row; convert writes them and refreshSubData reads them.
   */
  private List<RestaurantSubCouponExchangeAdapter> adapterList;

  public HaoQuanAdapter(ModeEnum modeEnum, TabEnum tabEnum,
      SoftReference<DiscoverViewModel> discoverViewModel) {
    super(R.layout.discover_item_haoquan);
    mOptions = new RequestOptions()
        .placeholder(R.mipmap.ic_banner_placeholder)
        .error(R.mipmap.ic_banner_placeholder);

    this.modeEnum = modeEnum;
    this.tabEnum = tabEnum;
    this.discoverViewModel = discoverViewModel;
    adapterList = Lists.newArrayList();
  }

  /**
   * The reference is dereferenced at once, so the field holds the fragment itself; nested adapters
   * built before this call receive whatever fragment was stored at that time.
   */
  public void setFragment(BaseFragment fragment) {
    SoftReference<BaseFragment> softReference = new SoftReference<>(fragment);
    this.fragment = softReference.get();
  }

  /**
   * shopPosition must be the same layout position convert passed to the nested adapter, because
   * the lookup subtracts one exactly as convert does when storing it; subPosition indexes into
   * that nested adapter's own data.
   */
  public void refreshSubData(int shopPosition, int subPosition, RestaurantCouponEntity entity) {
    if (adapterList.size() > 0 && adapterList.get(shopPosition - 1) != null) {
      adapterList.get(shopPosition - 1).setData(subPosition, entity);
    }
  }

  @Override
  protected void convert(BaseViewHolder helper, DepotAppVo depotAppVo) {
    Glide.with(helper.itemView)
        .load(depotAppVo.getLogoUrl(helper.itemView.getContext()))
        .apply(mOptions)
        .into((CircleImageView) helper.getView(R.id.item_shop_icon));

    helper.setText(R.id.item_shop_title, depotAppVo.getName());
    helper.setText(R.id.item_shop_address, "地址：" + depotAppVo.getAddress());
    helper.setText(R.id.item_shop_time,
        "营业时间：" + "每天" + depotAppVo.getBeginBusiness() + "-" + depotAppVo.getEndBusiness());

    // The address drawable is drawn 11 by 14 dp to the left of the formatted distance text.
    Drawable d = helper.itemView.getResources().getDrawable(R.mipmap.address);
    helper.setText(R.id.item_shop_distance, SpannableUtil.getSpannableString(d,
        Utils.getDistance2(depotAppVo.getDistance()), Utils.dip2px(11), Utils.dip2px(14),
        SpannableUtil.LEFT));

    // Amounts above 9999 are capped in the text, for example 12000 shows as "9999+" while 500
    // shows as 500.
    helper.setText(R.id.item_shop_des1,
        "价值" + (depotAppVo.getTotalAmount() > 9999 ? "9999+"
            : depotAppVo.getTotalAmount()) + "元餐饮券可领");
    TextView textView = (TextView) helper.getView(R.id.item_shop_des2);
    if (depotAppVo.isHasActivity()) {
      textView.setVisibility(View.VISIBLE);
      textView.setText("试吃活动");
    } else {
      textView.setVisibility(View.GONE);
    }
    TextView couponMore = helper.getView(R.id.item_discover_more);
    if (depotAppVo.getCouponList() != null) {
      // Reassigned on every bind, so the field only holds the nested list of the most recently
      // bound row.
      mRecyclerView = helper.getView(R.id.discover_coupon_list);
      mRecyclerView.setItemViewCacheSize(4);
      mRecyclerView.setFocusableInTouchMode(false);
      // Nested scrolling is turned off so the nested list does not scroll on its own and the outer
      // list handles the scrolling.
      mRecyclerView.setNestedScrollingEnabled(false);
      LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext(),
          RecyclerView.VERTICAL, false);
      // The decoration is added only on the first bind of a view, so recycled rows keep one
      // divider.
      if (mRecyclerView.getTag(R.id.discover_coupon_list) == null) {
        mRecyclerView.addItemDecoration(
            new HorizontalDividerItemDecoration.Builder(helper.itemView.getContext())
                .colorResId(R.color.color_transparent)
                .size(10)
                .build());
        mRecyclerView.setTag(R.id.discover_coupon_list, Boolean.TRUE);
      }
      // A new vertical layout manager is installed on each bind rather than reused from the
      // recycled view.
      mRecyclerView.setLayoutManager(layoutManager);
      // Takes at most the first coupon; an empty, non-null list gives an empty nested list.
      RestaurantSubCouponExchangeAdapter couponAdapter = new RestaurantSubCouponExchangeAdapter(
          modeEnum, tabEnum, discoverViewModel,
          depotAppVo.getCouponList().subList(0, Math.min(1, depotAppVo.getCouponList().size())),
          fragment, helper.getLayoutPosition());

      // Setting a fresh adapter replaces whatever coupons a recycled row showed for a different
      // shop.
      mRecyclerView.setAdapter(couponAdapter);
      couponMore.setVisibility(View.VISIBLE);
      // The link counts the coupons that are not shown: a list of 3 shows one coupon and reports 2
      // more, while a list of 0 or 1 coupons shows the fallback text instead. Both branches open
      // the same shop detail screen.
      if (depotAppVo.getCouponList().size() > 1) {
        couponMore.setText("更多" + (depotAppVo.getCouponList().size() - 1) + "张餐饮券 >");
        RxUtil.clickQuick(couponMore).subscribe(v -> {
          IntentBuilder.Builder()
              .putExtra("KEY_ID", depotAppVo.getDepotId())
              .putExtra("KEY_VALUE", depotAppVo.getDistance())
              .startParentActivity((Activity) helper.itemView.getContext(),
                  DiscoverShopDetailFragment.class);
        });
      } else {
        couponMore.setText("看看其他 >");
        RxUtil.clickQuick(couponMore).subscribe(v -> {
          IntentBuilder.Builder()
              .putExtra("KEY_ID", depotAppVo.getDepotId())
              .putExtra("KEY_VALUE", depotAppVo.getDistance())
              .startParentActivity((Activity) helper.itemView.getContext(),
                  DiscoverShopDetailFragment.class);
        });
      }
      // Entries are stored at layout position - 1, which assumes one row above the data;
      // rebinding a row replaces its entry, and rows without coupons leave null entries.
      int adapterIndex = helper.getLayoutPosition() - 1;
      // Pads with nulls until the index exists. For example, with adapterIndex 3 and a list of
      // size 1, three nulls are added to reach size 4, and then slot 3 is replaced.
      while (adapterList.size() <= adapterIndex) {
        adapterList.add(null);
      }
      adapterList.set(adapterIndex, couponAdapter);

    } else {
      // With no coupon list, the nested adapter is removed so a recycled row shows no coupons from
      // a previous shop, and the more link is hidden.
      RecyclerView couponList = helper.getView(R.id.discover_coupon_list);
      couponList.setAdapter(null);
      couponMore.setVisibility(View.GONE);
    }

    // Tapping anywhere on the card opens the shop detail screen with the depot id and distance,
    // the same extras the coupon link sends.
    RxUtil.clickQuick(helper.getView(R.id.constraintLayout)).subscribe(v -> {
      IntentBuilder.Builder()
          .putExtra("KEY_ID", depotAppVo.getDepotId())
          .putExtra("KEY_VALUE", depotAppVo.getDistance())
          .startParentActivity((Activity) helper.itemView.getContext(),
              DiscoverShopDetailFragment.class);
    });
  }
}
