/*
 * Binds one shop card per DepotAppVo, showing the shop's logo, name, address, hours and distance
 * above a vertical list of the shop's activities. Each bind builds a new HuoYueSubAdapter from the
 * shop's activity list and distance and the fragment given to the constructor. That fragment is
 * later used to start the activity detail screen for a result. Tapping the card opens the shop
 * detail screen.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.biz.base.BaseFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.Utils;
import com.biz.widget.imageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.discover.DiscoverShopDetailFragment;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;

public class HuoYueAdapter extends BaseQuickAdapter<DepotAppVo, BaseViewHolder> {

  private RequestOptions mOptions = null;
  /**
   * Replaced on every bind, so it refers only to the sub adapter of the most recently bound row.
   */
  private HuoYueSubAdapter huoYueSubAdapter;
  /**
   * Passed to each sub adapter so the activity detail screen can be started from this fragment and
   * report its result back to it.
   */
  private BaseFragment mFragment;

  public HuoYueAdapter(BaseFragment fragment) {
    super(R.layout.discover_item_huoyue);
    mOptions = new RequestOptions()
        .placeholder(R.mipmap.ic_banner_placeholder)
        .error(R.mipmap.ic_banner_placeholder);
    mFragment = fragment;
  }

  @Override
  protected void convert(BaseViewHolder helper, DepotAppVo item) {
    Glide.with(helper.itemView).load(item.getLogoUrl(helper.itemView.getContext())).apply(mOptions)

        .into((CircleImageView) helper.getView(R.id.item_shop_icon));
    helper.setText(R.id.item_shop_title, item.getName());
    helper.setText(R.id.item_shop_address, "地址：" + item.getAddress());
    helper.setText(R.id.item_shop_time,
        "营业时间：" + "每天" + item.getBeginBusiness() + "-" + item.getEndBusiness());
    Drawable d = helper.itemView.getResources().getDrawable(R.mipmap.address);
    helper.setText(R.id.item_shop_distance, SpannableUtil.getSpannableString(d,
        Utils.getDistance2(item.getDistance()), Utils.dip2px(11), Utils.dip2px(14),
        SpannableUtil.LEFT));

    // The shop's distance is copied into each activity when its row is bound by the sub adapter.
    huoYueSubAdapter = new HuoYueSubAdapter(item.getActivityList(), item.getDistance(), mFragment);

    RecyclerView mRecyclerView = helper.getView(R.id.item_shop_activty_list);
    mRecyclerView.setItemViewCacheSize(4);
    mRecyclerView.setFocusableInTouchMode(false);
    mRecyclerView.setNestedScrollingEnabled(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext(),
        RecyclerView.VERTICAL, false);
    // Unlike the coupon list in other cards, no divider decoration is added, so activity rows sit
    // directly against each other.
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(huoYueSubAdapter);

    // Opens the shop detail screen with the depot id and distance.
    RxUtil.clickQuick(helper.getView(R.id.constraintLayout)).subscribe(v -> {
      IntentBuilder.Builder()
          .putExtra("KEY_ID", item.getDepotId())
          .putExtra("KEY_VALUE", item.getDistance())
          .startParentActivity((Activity) helper.itemView.getContext(),
              DiscoverShopDetailFragment.class);
    });
  }
}
