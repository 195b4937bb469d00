/*
 * Tab screen showing the address list and invoice list pages in a view pager. The KEY_TYPE extra
 * picks the opening tab and defaults to 0, the address page. TAB_ADDRESS and TAB_INVOICE match the
 * order in which the fragments are added. Activity results are passed on to every page.
 */
package com.biz.ui.user.info;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.biz.base.FragmentAdapter;
import com.biz.ui.R;
import com.biz.ui.TabActivity;
import com.biz.ui.user.info.address.AddressListFragment;
import com.biz.ui.user.info.invoice.InvoiceListFragment;
import com.biz.util.Lists;
import com.biz.util.TabUtils;

import java.util.List;

/**
 * 基本信息
 */

public class CommonInfoTabActivity extends TabActivity {
    FragmentAdapter mFragmentAdapter;

    public static final int TAB_ADDRESS = 0;
    public static final int TAB_INVOICE = 1;

    @Override
    protected void initData() {
        mToolbar.setTitle(getString(R.string.text_common_information));
        // Posted so the indicator is adjusted only after the tab layout has been laid out.
        mTabLayout.post(() -> TabUtils.setIndicator(mTabLayout, 55));
        List<String> titles = Lists.newArrayList(getString(R.string.text_my_address), getString(R.string.text_invoice_info));
        List<Fragment> fragments = Lists.newArrayList(new AddressListFragment(), new InvoiceListFragment());
        mViewPager.setAdapter(mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit equal to the page count keeps both fragments alive while switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAnimationCacheEnabled(false);
        mTabLayout.setupWithViewPager(mViewPager);

        int tab = getIntent().getIntExtra("KEY_TYPE", 0);
        mViewPager.setCurrentItem(tab, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the adapter assigned in initData, so both pages see each result delivered to this
        // activity.
        for (Fragment fragment :mFragmentAdapter.getFragments()){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
