/*
 * Binds one row per DepotActivity, showing its name, amount with a yuan sign, and address. Tapping
 * the row's join view sends a logged-out user to login. A logged-in user instead opens the
 * activity detail screen from the stored fragment, passing the activity itself.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.support.annotation.Nullable;

import com.biz.base.BaseFragment;
import com.biz.model.UserModel;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.v4.discover.DiscoverHuoYueActiveDetailFragment;
import com.solbefen.customer.ui.v4.entity.DepotActivity;

import java.util.List;

public class HuoYueSubAdapter extends BaseQuickAdapter<DepotActivity, BaseViewHolder> {

  /**
   * The parent shop's distance, written into each activity at bind time.
   */
  private int distance;
  private BaseFragment mFragment;

  public HuoYueSubAdapter(@Nullable List<DepotActivity> data, int distance, BaseFragment fragment) {
    super(R.layout.discover_item_sub_huoyue, data);

    this.distance = distance;
    this.mFragment = fragment;
  }

  @Override
  protected void convert(BaseViewHolder helper, DepotActivity item) {
    // Mutates the activity entity so it carries the distance when it is passed whole as the
    // KEY_VALUE extra below.
    item.setDistance(distance);
    helper.setText(R.id.item_activity_title, item.getActivityName());
    helper.setText(R.id.item_activity_money, "¥" + item.getActivityAmount());
    helper.setText(R.id.item_activity_address, item.getAddress());
    helper.addOnClickListener(R.id.item_activity_join);

    RxUtil.clickQuick(helper.getView(R.id.item_activity_join)).subscribe(v -> {
      if (!UserModel.getInstance().isLogin()) {
        LoginActivity.goLogin(helper.itemView.getContext());
      } else {
        // Started from the fragment with request code 1000, so the fragment's result callback
        // receives the outcome.
        IntentBuilder.Builder()
            .putExtra("KEY_VALUE", item)
            .startParentActivity(mFragment, DiscoverHuoYueActiveDetailFragment.class,
                1000);
      }
    });
  }
}
