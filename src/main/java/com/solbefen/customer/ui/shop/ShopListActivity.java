package com.solbefen.customer.ui.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.EditText;

import com.biz.base.BaseLiveDataActivity;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.search.SearchViewModel;

/**
 * A store's page (KEY_CODE: its depot code): its products with the cart bar below, and a search
 * box that finds products in this store only. The product list shares this activity's
 * SearchViewModel, set to the store.
 */
public class ShopListActivity extends BaseLiveDataActivity<SearchViewModel> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        String depotCode = getIntent().getStringExtra("KEY_CODE");
        EditText search = findViewById(R.id.edit_search);
        ShopViewModel shop = registerViewModel(ShopViewModel.class);
        shop.getDepotLiveData().observe(this, depot -> search.setHint(getString(R.string.text_shop_search_hint, depot.getName())));
        shop.getDepot(depotCode);

        initViewModel(SearchViewModel.class);
        mViewModel.setDepotCode(depotCode);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_holder, new ShopSearchProductListFragment()).commitNow();
        mViewModel.request();
        search.setOnKeyListener((v, keyCode, event) -> {
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                v.clearFocus();
                mViewModel.setKey(search.getText().toString().trim());
                mViewModel.request();
            }
            return false;
        });
    }
}
