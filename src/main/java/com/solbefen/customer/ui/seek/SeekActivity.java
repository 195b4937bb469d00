/*
 * Fetches the product types from SeekModel and, on success, builds one tab per type in the order
 * the server lists them. Until the titles arrive, the progress shows and frame_holder stays
 * visible; afterwards the tabs and pager take its place. bindSearch is shared with
 * PromotionSearchAvtivity and posts a "search" EventBus event each time the user submits a key.
 */
package com.solbefen.customer.ui.seek;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.biz.base.BaseLiveDataActivity;
import com.biz.base.BaseViewModel;
import com.biz.base.BaseViewpagerAdapter;
import com.biz.base.EventBusEntity;
import com.solbefen.customer.R;
import com.solbefen.customer.model.SeekModel;
import com.solbefen.customer.model.entity.SeekTitleBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results from the home page: one tab per product type the server names, each a
 * SeekListFragment for the key (KEY_KEY) and search source (KEY_TYPE). A new key typed here goes to
 * every tab.
 */
public class SeekActivity extends BaseLiveDataActivity<BaseViewModel> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        String source = getIntent().getStringExtra("KEY_TYPE");
        String key = getIntent().getStringExtra("KEY_KEY");
        bindSearch(findViewById(R.id.edit_search), key);
        initViewModel(BaseViewModel.class);
        setProgressVisible(true);
        mViewModel.submitRequest(SeekModel.getSeekTitle(), response -> {
            // Hidden before the response is checked, so it also goes away on an error response.
            setProgressVisible(false);
            if (!response.isOk() || response.data == null) {
                error(response.msg);
                return;
            }
            List<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // titles and fragments grow together, so tab i shows the title of type i. An empty
            // list yields a pager with no tabs.
            for (SeekTitleBean bean : response.data) {
                titles.add(bean.name);
                fragments.add(SeekListFragment.newInstance(bean.cmsProductType, source, key));
            }
            ViewPager viewPager = findViewById(R.id.viewpager);
            TabLayout tabs = findViewById(R.id.tabs);
            viewPager.setAdapter(new BaseViewpagerAdapter(getSupportFragmentManager(), fragments, titles));
            tabs.setupWithViewPager(viewPager);
            tabs.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            // frame_holder is hidden only here, once the tabs are built.
            findViewById(R.id.frame_holder).setVisibility(View.GONE);
        }, throwable -> error(mViewModel.getError(throwable).message));
    }

    /**
     * Shows the key in the search box; a key searched again there is posted to the result lists.
     */
    static void bindSearch(EditText editText, String key) {
        editText.setText(key);
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Each key press produces a down and an up event; acting only on ACTION_UP posts once
            // per press.
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                v.clearFocus();
                // The event carries whatever the box holds at that moment, which may differ from
                // the key the screen opened with.
                EventBus.getDefault().post(new EventBusEntity("search", editText.getText().toString()));
            }
            // Returning false lets the EditText handle the key as it normally would.
            return false;
        });
    }
}
