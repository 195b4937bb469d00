/*
 * Hosts the search overlay and, when no source is given, a result list added on top of it in the
 * same container. The overlay's SearchViewModel publishes each submitted key. showList reuses one
 * tagged list fragment and hands it the key through the list's own SearchViewModel. Back removes
 * the list first, uncovering the keywords, before leaving the screen.
 */
package com.solbefen.customer.ui.search;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.biz.base.BaseActivity;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.ProductSearchEntity;

/**
 * Product search: the search box above hot and history keywords. A key goes to the results screen
 * of the source that opened the search (KEY_SOURCE); without a source the sortable results are
 * shown here, over the keywords.
 */
public class SearchActivity extends BaseActivity {
    private static final String TAG_LIST = SearchListFragment.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        String source = getIntent().getStringExtra("KEY_SOURCE");
        // A missing source is passed as an empty string, so the overlay never receives null.
        Fragment overlay = SearchOverlayFragment.newInstance(source == null ? "" : source);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_holder, overlay).commitNow();
        if (TextUtils.isEmpty(source)) {
            // This view model is scoped to the overlay fragment and is separate from the one the
            // list uses in showList.
            ViewModelProviders.of(overlay).get(SearchViewModel.class).getKeyLiveData().observe(this, this::showList);
        }
    }

    /**
     * The results of the key, sorted as chosen in the list's filter bar.
     */
    private void showList(String key) {
        Fragment list = getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        // Looked up by tag so that repeated searches reuse one list instead of stacking several.
        if (list == null) {
            list = new SearchListFragment();
            // add rather than replace keeps the overlay alive beneath the list.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_holder, list, TAG_LIST).commitNow();
        }
        // A fresh entity for each search carries only the key.
        ProductSearchEntity entity = new ProductSearchEntity();
        entity.productName = key;
        SearchViewModel viewModel = ViewModelProviders.of(list).get(SearchViewModel.class);
        viewModel.setProductSearchEntity(entity);
        viewModel.request();
    }

    @Override
    public void onBackPressed() {
        Fragment list = getSupportFragmentManager().findFragmentByTag(TAG_LIST);
        if (list != null) {
            getSupportFragmentManager().beginTransaction().remove(list).commitNow();
            return;
        }
        super.onBackPressed();
    }
}
