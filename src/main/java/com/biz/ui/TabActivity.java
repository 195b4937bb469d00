/*
 * Base for screens of tabs over pages. onCreate picks the theme, sets the shared tab layout, finds
 * the tab strip, pager and top line, makes the toolbar's navigation button go back, then calls
 * initView and initData in that order.
 */
package com.biz.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.biz.base.BaseActivity;

/**
 * A screen of tabs over pages: toolbar, tab strip and pager; a subclass fills the pager in
 * initData. setTheme lets a subclass pick its theme before the views are made.
 */
public abstract class TabActivity extends BaseActivity {
    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected View topLine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView; a theme set after the views are
        // inflated does not restyle them.
        setTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_layout);
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        topLine = findViewById(R.id.top_line);
        // mToolbar comes from BaseActivity; its navigation button acts like the back key.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
        // Runs after initView, so pages can be filled once the subclass's views are ready.
        initData();
    }

    public void setTheme() {
    }

    protected void initView() {
    }

    protected abstract void initData();
}
