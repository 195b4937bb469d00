/*
 * Tabbed screen with three CouponListFragment pages for unused, used and expired coupons, in the
 * order given by the TAB_ constants. The initial tab comes from the intent's KEY_TYPE. A toolbar
 * menu entry opens CouponCenterFragment with a column code kept in shared preferences. Activity
 * results are forwarded to the first page so that it reloads.
 */
package com.solbefen.customer.ui.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;

import com.biz.application.BaseApplication;
import com.biz.base.FragmentAdapter;
import com.biz.ui.TabActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.TabUtils;
import com.solbefen.customer.R;

import java.util.List;

public class CouponTabActivity extends TabActivity {

    /**
     * Index values for the KEY_TYPE extra; they must match the order of the fragments list below.
     */
    public static final int TAB_UN_USE = 0;
    public static final int TAB_USED = 1;
    public static final int TAB_OUT_DATE = 2;
    private FragmentAdapter mFragmentAdapter;

    @Override
    protected void initData() {
        mToolbar.setTitle(getString(R.string.text_coupon));

        List<String> titleList = Lists.newArrayList(getString(R.string.text_un_use),
                getString(R.string.text_used),
                getString(R.string.text_out_date));

        List<Fragment> fragments = Lists.newArrayList(
                CouponListFragment.newInstance("UNUSE"),
                CouponListFragment.newInstance("USED"),
                CouponListFragment.newInstance("EXPIRE")
        );

        // Posted so the indicator is adjusted only after the tab layout has been laid out.
        mTabLayout.post(() -> TabUtils.setIndicator(mTabLayout, 35));
        mViewPager.setAdapter(mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList));
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAnimationCacheEnabled(false);
        mTabLayout.setupWithViewPager(mViewPager);
        // Defaults to the unused tab and switches without animation.
        mViewPager.setCurrentItem(getIntent().getIntExtra("KEY_TYPE", 0), false);
        if (mToolbar != null) {
            mToolbar.getMenu().add(0, 0, 0, getString(R.string.text_exchange_coupon1)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener(item -> {
                        // Opens the coupon center only when a column code is stored; with no
                        // stored code the click does nothing.
                        if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ColumnCouponsCode", "ColumnCouponsCodeStr"))) {
                            String columnId = SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ColumnCouponsCode", "ColumnCouponsCodeStr");
                            IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", columnId)
                                    .startParentActivity(getActivity(), CouponCenterFragment.class);
                        }
                        // Returning false reports the click as not consumed.
                        return false;
                    }
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the unused-coupons page receives the result, so only that list refreshes.
        mFragmentAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
    }
}
