/*
 * Displays the amount offset by a consumed restaurant coupon and closes when the complete button
 * is pressed.
 */
package com.solbefen.customer.ui.v4;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseFragment;
import com.solbefen.customer.databinding.RestaurantConsumeSuccessBinding;
import com.solbefen.customer.ui.v4.entity.RestauranConsumeStatus;

public class RestaurantConsumeSuccessFragment extends BaseFragment {
  private RestaurantConsumeSuccessBinding restaurantConsumeSuccessBinding;
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    restaurantConsumeSuccessBinding = RestaurantConsumeSuccessBinding.inflate(inflater);
    return restaurantConsumeSuccessBinding.getRoot();
  }

  @Override
  public void initView(View view) {
    // QRCordDialog puts the status on the hosting activity's intent under KEY_VALUE, so it is read
    // from there rather than from fragment arguments; if the extra is absent, the next line throws
    // a NullPointerException.
    RestauranConsumeStatus restauranConsumeStatus = (RestauranConsumeStatus) getBaseActivity().getIntent().getSerializableExtra("KEY_VALUE");
    // The amount is shown after the yuan sign exactly as getOffsetAmount converts to text, with no
    // rounding or formatting.
    restaurantConsumeSuccessBinding.consumePrice.setText("¥" + restauranConsumeStatus.getOffsetAmount());
    //完成按钮
    restaurantConsumeSuccessBinding.consumeComplement.setOnClickListener(v -> finish());
  }
}
