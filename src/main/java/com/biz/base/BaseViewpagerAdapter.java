/*
 * Adds nothing to FragmentAdapter; it only passes the pager's fragment manager, pages and titles
 * through.
 */
package com.biz.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of fragments with their titles, for the column tabs.
 */
public class BaseViewpagerAdapter extends FragmentAdapter {
    public BaseViewpagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
