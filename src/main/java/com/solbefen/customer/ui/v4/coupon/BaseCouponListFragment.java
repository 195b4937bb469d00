/*
 * Base for the coupon list tabs. It creates the CouponViewModel on attach, feeds it the cached
 * location and sets up pull-to-refresh around the adapter that a subclass supplies.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.content.Context;
import android.view.View;

import com.biz.http.LocationCache;
import com.biz.ui.BaseListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;

/**
 * 优惠券列表父Fragment 领取VS兑换
 */
public abstract class BaseCouponListFragment extends BaseListFragment<CouponViewModel> {

  protected View mEmptyView;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initViewModel(CouponViewModel.class, true);
  }

  @Override
  protected void initView() {
    // A location counts only when it has a city name; otherwise the view model's no-location flag
    // is set to true.
    LocationCache.getInstance().getLocationLiveData().observe(this, locationInfo -> {
      if (locationInfo != null && locationInfo.cityName != null) {
        mViewModel.setLocationInfo(locationInfo);
        mViewModel.getNoLocationInfo().postValue(false);
      } else {
        mViewModel.getNoLocationInfo().postValue(true);
      }
    });
    mSuperRefreshManager.setEnableRefresh(true);
    mSuperRefreshManager.setAdapter(getAdapter());
    // The adapter is set before autoRefresh so the first load has somewhere to go.
    mSuperRefreshManager.autoRefresh();
  }

  public abstract BaseQuickAdapter getAdapter();
}
