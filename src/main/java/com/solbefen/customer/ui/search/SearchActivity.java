package com.solbefen.customer.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.biz.base.BaseLiveDataActivity;
import com.solbefen.customer.R;

/**
 * Product search: the search box above hot and history keywords. A key goes to the results screen
 * of the source that opened the search (KEY_SOURCE); without a source the sortable results are
 * shown here, over the keywords. The screens share this activity's SearchViewModel.
 */
public class SearchActivity extends BaseLiveDataActivity<SearchViewModel> {
    private static final String TAG_LIST = SearchListFragment.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        initViewModel(SearchViewModel.class);
        String source = getIntent().getStringExtra("KEY_SOURCE");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_holder, SearchOverlayFragment.newInstance(source == null ? "" : source)).commitNow();
        if (TextUtils.isEmpty(source)) {
            mViewModel.getKeyLiveData().observe(this, key -> showList());
        }
    }

    private void showList() {
        if (getSupportFragmentManager().findFragmentByTag(TAG_LIST) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_holder, new SearchListFragment(), TAG_LIST).commitNow();
        }
        mViewModel.request();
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
