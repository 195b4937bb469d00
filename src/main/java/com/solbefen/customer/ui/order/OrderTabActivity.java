/*
 * Shows the order lists as tabs over a ViewPager, in one of two modes chosen by the KEY_TAG extra.
 * Mode 0 builds five tabs with fragments tagged 0, plus a toolbar menu item that reopens this
 * activity in mode 1. Any other value builds two tabs with fragments tagged 1 and no menu.
 * KEY_TYPE picks the starting tab, both at creation and when a new intent arrives, and KEY_BOOLEAN
 * decides how back leaves mode 0. The page listener restores the menu on page changes in mode 0
 * and clears it in the other mode.
 */
package com.solbefen.customer.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.biz.base.FragmentAdapter;
import com.biz.ui.TabActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.order.list.OrderAllFragment;
import com.solbefen.customer.ui.order.list.OrderDeliveryFragment;
import com.solbefen.customer.ui.order.list.OrderFinishFragment;
import com.solbefen.customer.ui.order.list.OrderPayFragment;
import com.solbefen.customer.ui.order.list.OrderReceiveFragment;

import java.util.List;

public class OrderTabActivity extends TabActivity {

    /**
     * These are index values a caller can pass as type. Mode 0 builds pages 0 to 4, and the other
     * mode builds only 0 and 1.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_PAY = 1;
    public static final int TAB_DELIVERY = 2;
    public static final int TAB_COMMENT = 3;
    public static final int TAB_FINISH = 4;
    public static final int TAB_REFUND = 5;

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward and delivers the intent
     * to onNewIntent instead of stacking a new copy. Without KEY_TYPE, the screen opens at tab 0.
     */
    public static void startOrderTab(Activity activity) {
        IntentBuilder.Builder()
                .setClass(activity, OrderTabActivity.class)
                .overridePendingTransition(R.anim.left_in, R.anim.right_out)
                .addFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .startActivity(activity);
    }

    public static void startOrderTab(Activity activity, int type) {
        IntentBuilder.Builder()
                .setClass(activity, OrderTabActivity.class)
                .putExtra("KEY_TYPE", type)
                .overridePendingTransition(R.anim.left_in, R.anim.right_out)
                .addFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .startActivity(activity);
    }


    /**
     * Read from KEY_BOOLEAN, with a default of true. It decides whether back in mode 0 goes to the
     * main screen and clears the activities below, or only closes this screen.
     */
    private boolean back = true;
    /**
     * The mode read from KEY_TAG: 0 gives the five-tab list, and any other value gives the two-tab
     * list.
     */
    private int tag;

    @Override
    public void onBackPressed() {

        if (tag == 0) {
            if (back) {
                // Opens the main screen with argument 4. finishAffinity then finishes this
                // activity and the activities below it in the task that share its affinity.
                MainActivity.startMainWithAnim(this, 4);
                ActivityCompat.finishAffinity(this);
            } else {
                finish();
            }
        } else {
            // From the other mode, back opens mode 0 at its first tab and then closes this
            // instance.
            IntentBuilder
                    .Builder()
                    .setClass(this, OrderTabActivity.class)
                    .putExtra("KEY_TYPE", 0)
                    .putExtra("KEY_TAG", 0)
                    .startActivity();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            finish();
        }
    }

    @Override
    protected void initData() {
        // These extras must be read before the pages are built, because tag decides which set is
        // created.
        this.back = getIntent().getBooleanExtra("KEY_BOOLEAN", true);
        this.tag = getIntent().getIntExtra("KEY_TAG", 0);
        List<String> titles;
        List<Fragment> fragments;
        if (tag == 0) {

            mToolbar.setTitle(R.string.text_mall_order);

            titles = Lists.newArrayList(
                    getString(R.string.text_all_order),
                    getString(R.string.text_wait_for_pay),
                    getString(R.string.text_wait_for_send),
                    getString(R.string.text_wait_for_receive),
                    getString(R.string.text_finished));

            fragments = Lists.newArrayList(
                    new OrderAllFragment().setTag(0),
                    new OrderPayFragment().setTag(0),
                    new OrderDeliveryFragment().setTag(0),
                    new OrderReceiveFragment().setTag(0),
                    new OrderFinishFragment().setTag(0));
            // The menu is added only in mode 0.
            initMenu();

        } else {

            mToolbar.setTitle(R.string.text_shop_order);

            titles = Lists.newArrayList(
                    getString(R.string.text_all_order),
                    getString(R.string.text_finished));

            fragments = Lists.newArrayList(
                    new OrderAllFragment().setTag(1),
                    new OrderFinishFragment().setTag(1));

        }

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAnimationCacheEnabled(false);
        mTabLayout.setupWithViewPager(mViewPager);

        // The tab is chosen after the adapter is set, so the index can exist. ViewPager clamps an
        // index past the last page to that last page.
        int type = getIntent().getIntExtra("KEY_TYPE", 0);
        setTabListener();
        // The false argument jumps straight to the tab without a scroll animation.
        mViewPager.setCurrentItem(type, false);


    }

    private void initMenu() {
        mToolbar.getMenu().clear();
        // Opens this activity in mode 1 at its first tab.
        mToolbar.getMenu().add(R.string.text_shop_order).setOnMenuItemClickListener(item -> {
            IntentBuilder.Builder()
                    .setClass(this, OrderTabActivity.class)
                    .putExtra("KEY_TYPE", 0)
                    .putExtra("KEY_TAG", 1)
                    .startActivity();
            return true;
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so KEY_TYPE is read from it. tag and
        // back are not read again here, so the mode does not change.
        setIntent(intent);
        int type = getIntent().getIntExtra("KEY_TYPE", 0);
        mViewPager.setCurrentItem(type);
    }

    public void setTab(int tag) {
        mViewPager.setCurrentItem(tag);
    }


    //设置Tab change监听
    private void setTabListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 4 cover every page either mode builds, so the pages created here
                // never reach the default branch.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (tag == 0) {
                            // initMenu clears the menu before adding to it, so repeated page
                            // changes never stack menu items.
                            initMenu();
                        } else {
                            if (mToolbar != null) {
                                mToolbar.getMenu().clear();
                            }
                        }
                        break;
                    default:
                        if (mToolbar != null) {
                            mToolbar.getMenu().clear();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
