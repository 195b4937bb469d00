/*
 * Shows one store's products and searches only within them. onCreate reads the depot code before
 * the base class is created, then loads the store so its name can go into the search hint. It
 * places a ShopSearchProductListFragment, whose SearchViewModel receives that code in
 * onAttachFragment before the first request. Pressing Enter or Search in the box sets the trimmed
 * text as the key and requests again.
 */
package com.solbefen.customer.ui.shop;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.biz.base.BaseLiveDataActivity;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.search.SearchViewModel;

/**
 * A store's page (KEY_CODE: its depot code): its products with the cart bar below, and a search
 * box that finds products in this store only.
 */
public class ShopListActivity extends BaseLiveDataActivity<ShopViewModel> {
    private String mDepotCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, because restoring fragments during the base creation can
        // call onAttachFragment, which needs the code.
        mDepotCode = getIntent().getStringExtra("KEY_CODE");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        EditText search = findViewById(R.id.edit_search);
        initViewModel(ShopViewModel.class);
        mViewModel.getDepotLiveData().observe(this, depot -> search.setHint(getString(R.string.text_shop_search_hint, depot.getName())));
        mViewModel.getDepot(mDepotCode);

        Fragment fragment = new ShopSearchProductListFragment();
        // commitNow attaches the fragment at once, so onAttachFragment has already set the depot
        // code before the first request below.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_holder, fragment).commitNow();
        SearchViewModel products = ViewModelProviders.of(fragment).get(SearchViewModel.class);
        products.request();
        search.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up half of a press searches, so one press requests once; returning
            // false still lets the box handle the key.
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                v.clearFocus();
                products.setKey(search.getText().toString().trim());
                products.request();
            }
            return false;
        });
    }

    /**
     * The product list searches this store from its start.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ShopSearchProductListFragment) {
            ViewModelProviders.of(fragment).get(SearchViewModel.class).setDepotCode(mDepotCode);
        }
    }
}
