/*
 * Main screen that swaps five tab fragments in one container. mFragments holds one fragment per
 * tab, each added with its index as tag, and mCurrentTab marks the visible one. The bar listener
 * and handleIntent both end in showTab, which hides the current fragment, adds or shows the new
 * one and commits at once. handleIntent also passes a column id to the home tab and opens any link
 * in the intent's data.
 */
package com.solbefen.customer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.biz.model.InitModel;
import com.biz.ui.BaseNewMainActivity;
import com.biz.widget.XTabLayoutBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.cart.CartFragment;
import com.solbefen.customer.ui.home.HomePopupHelper;
import com.solbefen.customer.ui.newhome.NewHomeFragment;
import com.solbefen.customer.ui.shop.ShopMainFragment;
import com.solbefen.customer.ui.user.UserParentFragment;
import com.solbefen.customer.ui.v4.discover.DiscoverFragment;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

/**
 * The main screen: five tabs behind a bottom bar (0 home, 1 category, 2 discover, 3 cart, 4 mine).
 * Each tab's fragment is made on first selection and then shown or hidden.
 */
public class MainActivity extends BaseNewMainActivity {
    private static final int[] TAB_IDS = {R.id.action_home, R.id.action_category, R.id.action_discover,
            R.id.action_cart, R.id.action_mine};

    /**
     * Index i belongs to TAB_IDS[i]; an entry stays null until that tab is first shown or
     * restored.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private XTabLayoutBuilder mNavigationView;
    /**
     * -1 means no tab has been shown, so the first showTab call hides nothing.
     */
    private int mCurrentTab = -1;

    public static void startMain(Context context, int tab, String columnId) {
        context.startActivity(mainIntent(context).putExtra(KEY_TAB, tab).putExtra(KEY_COLUMN_ID, columnId));
    }

    /**
     * An http(s) link opens in the web screen; any other link is handed to Android.
     */
    public static void startUri(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // The cast requires the context to be an Activity whenever the link is http or https.
            WebToFunctionHolderImp.getInstance().startWebViewActivity((Activity) context, link);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager has restored the old fragments. Finding them by
        // their index tags and hiding them all lets handleIntent show just one, because
        // mCurrentTab is back to -1.
        if (savedInstanceState != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (mFragments[i] != null) {
                    ft.hide(mFragments[i]);
                }
            }
            // Committed at once so the hidden state is in place before handleIntent calls showTab.
            ft.commitNowAllowingStateLoss();
        }
        mNavigationView = findViewById(R.id.design_navigation_view);
        mNavigationView.setOnNavigationItemSelectedListener(item -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                // Maps the bar's item id back to its index; for example, R.id.action_cart gives
                // tab 3.
                if (TAB_IDS[i] == item.getItemId()) {
                    showTab(i);
                }
            }
            return true;
        });
        handleIntent(getIntent());
        // The helper registers itself with the lifecycle, EventBus and LiveData, so no reference
        // needs to be kept.
        new HomePopupHelper(this);
        // The upgrade answer is cached and published for the settings screen.
        InitModel.upgrade().flatMap(ok -> InitModel.getUpgrade()).subscribe(upgrade -> {
        }, throwable -> {
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Without a tab extra the current tab is kept, or tab 0 before any is shown. For example,
        // a new intent carrying only a link leaves the cart open.
        int tab = intent.getIntExtra(KEY_TAB, mCurrentTab < 0 ? 0 : mCurrentTab);
        mNavigationView.setSelectedItemId(TAB_IDS[tab]);
        // showTab returns at once for the current tab, so a second request for the same tab
        // changes nothing.
        showTab(tab);
        String columnId = intent.getStringExtra(KEY_COLUMN_ID);
        // The cast holds because showTab(0) has just created or found the home fragment.
        if (tab == 0 && columnId != null) {
            ((NewHomeFragment) mFragments[0]).setColumnId(columnId);
        }
        if (intent.getData() != null) {
            startUri(this, intent.getData().toString());
            // Cleared so that handling this same intent again does not reopen the link.
            intent.setData(null);
        }
    }

    private void showTab(int tab) {
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0 && mFragments[mCurrentTab] != null) {
            ft.hide(mFragments[mCurrentTab]);
            mFragments[mCurrentTab].setUserVisibleHint(false);
        }
        if (mFragments[tab] == null) {
            mFragments[tab] = createTab(tab);
            if (mFragments[tab] != null) {
                // This tag is what onCreate looks up after recreation.
                ft.add(R.id.frame_holder, mFragments[tab], String.valueOf(tab));
            }
        } else {
            ft.show(mFragments[tab]);
        }
        if (mFragments[tab] != null) {
            mFragments[tab].setUserVisibleHint(true);
        }
        mCurrentTab = tab;
        ft.commitNowAllowingStateLoss();
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case 0:
                return new NewHomeFragment();
            case 1:
                return new ShopMainFragment();
            case 2:
                return new DiscoverFragment();
            case 3:
                return new CartFragment();
            // Tab 4, and any other index, gets the mine fragment.
            default:
                return new UserParentFragment();
        }
    }
}
