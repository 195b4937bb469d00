/*
 * Hosts the coupon tabs for receiving and exchanging coupons and for viewing coupon history,
 * choosing the title, tab titles and fragments from the ModeEnum in the launch intent. Receive and
 * exchange modes can add a menu entry that opens the user's coupons, or the login screen when the
 * user is logged out. A new intent reuses the activity and rebuilds the tabs for its mode.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.biz.base.FragmentAdapter;
import com.biz.model.UserModel;
import com.biz.ui.TabActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;

import java.util.List;

/**
 * 优惠券管理页面 领取VS兑换
 */
public class CouponTabActivity extends TabActivity {
  /**
   * Set by initFragment from the intent; initMenu reads it, which is why initData builds the
   * fragments first.
   */
  ModeEnum modeEnum = null;

  @Override
  public void setTheme() {
    setTheme(R.style.tab_menu);
  }

  public static void startCouponActivity(Activity activity, ModeEnum modeEnum) {
    IntentBuilder.Builder()
      .setClass(activity, CouponTabActivity.class)
      .putExtra("KEY_TYPE", modeEnum)
      .overridePendingTransition(R.anim.right_in, R.anim.left_out)
      .startActivity(activity);
  }
  /**
   * Passing false for hasMenu hides the menu entry; the other starter omits the extra, which
   * initData treats as true.
   */
  public static void startCouponActivity(Activity activity, ModeEnum modeEnum, boolean hasMenu) {
    IntentBuilder.Builder()
      .setClass(activity, CouponTabActivity.class)
      .putExtra("KEY_TYPE", modeEnum)
      .putExtra("KEY_BOOLEAN", hasMenu)
      .overridePendingTransition(R.anim.right_in, R.anim.left_out)
      .startActivity(activity);
  }

  @Override
  protected void initData() {
    initFragment();
    boolean hasMenu = getIntent().getBooleanExtra("KEY_BOOLEAN", true);
   if(hasMenu) initMenu();
  }

  @Override
  protected void initView() {
    // The tab strip is the TabLayout's first child, and the gray divider is drawn only between
    // tabs, not at the ends.
    LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider_gray_1_width));
    topLine.setVisibility(View.VISIBLE);
  }

  private void initFragment() {
    List<String> titles;
    List<Fragment> fragments;
    // A null or unmatched mode falls through to the final else branch.
    modeEnum = (ModeEnum) getIntent().getSerializableExtra("KEY_TYPE");
    if (modeEnum == ModeEnum.MODE_RECEIVE) {
      mToolbar.setTitle("领券中心");
      titles = Lists.newArrayList("商城券", "惠客券");
      fragments = Lists.newArrayList(
        ReceiveOrExchangeCouponListFragment.newInstance(modeEnum, TabEnum.TAB_MAIL),
        ReceiveOrExchangeCouponListFragment.newInstance(modeEnum, TabEnum.TAB_DISCOUNT));
    } else if (modeEnum == ModeEnum.MODE_EXCHANGE) {
      mToolbar.setTitle("兑换中心");
      titles = Lists.newArrayList("商城券", "餐饮券", "惠客券");
      // Exchange mode has three tabs, with the restaurant tab in the middle using its own fragment
      // class.
      fragments = Lists.newArrayList(
        ReceiveOrExchangeCouponListFragment.newInstance(modeEnum, TabEnum.TAB_MAIL),
        RestaurantCouponExchangeListFragment.newInstance(modeEnum, TabEnum.TAB_RESTAURANT),
        ReceiveOrExchangeCouponListFragment.newInstance(modeEnum, TabEnum.TAB_DISCOUNT));
    } else if(modeEnum == ModeEnum.MODE_MAIL_RECORD){
      mToolbar.setTitle("商城券历史记录");
      titles = Lists.newArrayList("已使用","已过期");
      fragments = Lists.newArrayList(
          MyCouponListFragment.newInstance(modeEnum, TabEnum.TAB_USED),
          MyCouponListFragment.newInstance(modeEnum, TabEnum.TAB_EXPIRE));
    }
    else if(modeEnum == ModeEnum.MODE_RESTAURANT_RECORD){
      mToolbar.setTitle("餐饮券历史记录");
      titles = Lists.newArrayList("已使用","已过期");
      fragments = Lists.newArrayList(
          RestaurantCouponListFragment.newInstance(modeEnum, TabEnum.TAB_USED),
          RestaurantCouponListFragment.newInstance(modeEnum, TabEnum.TAB_EXPIRE));
    }
    else  {
      mToolbar.setTitle("惠客券历史记录");
      titles = Lists.newArrayList("已使用","已过期");
      fragments = Lists.newArrayList(
        MyCouponListFragment.newInstance(modeEnum, TabEnum.TAB_USED),
        MyCouponListFragment.newInstance(modeEnum, TabEnum.TAB_EXPIRE));
    }
    // Titles and fragments are matched by index, so both lists must stay the same length and in
    // the same order.
    mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
    mViewPager.setOffscreenPageLimit(0);
    mViewPager.setAnimationCacheEnabled(false);

    mTabLayout.setupWithViewPager(mViewPager);

    // Opens on the first tab without the scroll animation, including after onNewIntent rebuilds
    // the pages.
    mViewPager.setCurrentItem(0,false);
  }

  private void initMenu() {
    if (modeEnum == ModeEnum.MODE_RECEIVE || modeEnum == ModeEnum.MODE_EXCHANGE) {
      // Clearing first keeps the entry from being added twice to the same toolbar menu.
      mToolbar.getMenu().clear();
      mToolbar.getMenu().add("我的优惠券")
        .setOnMenuItemClickListener(item -> {
          if (!UserModel.getInstance().isLogin()) {
            LoginActivity.goLogin(getActivity());
          } else {
            IntentBuilder.Builder().startParentActivity(getActivity(), MyCouponFragment.class);
          }
          // Returning true marks the click as handled.
          return true;
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The new intent replaces the old one so initFragment reads the new mode; the menu is not
    // rebuilt here.
    setIntent(intent);
    initFragment();
  }

  /**
   * Lets callers switch tabs by index; the index must be within the tab count of the current mode.
   */
  public void setTab(int index){
    mViewPager.setCurrentItem(index);
  }
}
