/*
 * Hosts MapListFragment in the shared fragment-parent layout; the toolbar's back arrow behaves
 * like the system back key.
 */
package com.solbefen.customer.ui.map;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.biz.base.BaseActivity;
import com.solbefen.customer.R;

/**
 * Chooses the delivery and browsing location (MapListFragment below a toolbar).
 */
public class LocationActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_parent);
        mToolbar.setTitle(R.string.text_choose_location);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // On recreation the fragment manager restores MapListFragment itself, so it is added only
        // on a fresh start; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_holder, new MapListFragment()).commitNow();
        }
    }
}
