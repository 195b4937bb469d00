/*
 * Shows a single SeekListFragment for one promotion zone, with the key in the search box. A key
 * submitted again is posted by SeekActivity.bindSearch.
 */
package com.solbefen.customer.ui.seek;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.biz.base.BaseLiveDataActivity;
import com.biz.base.BaseViewModel;
import com.solbefen.customer.R;

/**
 * Search results inside a promotion zone: the free-shipping zone (KEY_TYPE "BY") lists
 * free-shipping products, the presale zone ("DELICIOUS_MADE") presale products.
 */
public class PromotionSearchAvtivity extends BaseLiveDataActivity<BaseViewModel> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        String source = getIntent().getStringExtra("KEY_TYPE");
        String key = getIntent().getStringExtra("KEY_KEY");
        SeekActivity.bindSearch(findViewById(R.id.edit_search), key);
        // Skipped on recreation, when the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            // Any source other than "BY", null included, gives the presale list type.
            String type = "BY".equals(source) ? "SHIPPING_PRODUCT" : "PRESALE_PRODUCT";
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_holder, SeekListFragment.newInstance(type, source, key))
                    .commitNow();
        }
    }
}
