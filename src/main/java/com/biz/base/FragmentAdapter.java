/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles. FragmentPagerAdapter
 * calls getItem only when the fragment manager holds no fragment for that position yet, so the
 * given instances are used on first show. After the activity is recreated, the restored fragments
 * are used in their place.
 */
package com.biz.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so the list must match the count last reported until notifyDataSetChanged
     * is called.
     */
    private final List<? extends Fragment> mFragments;
    private final List<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    public List<? extends Fragment> getFragments() {
        return mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles the tabs are left blank; otherwise titles needs at least as many entries
        // as there are fragments.
        return mTitles == null ? null : mTitles.get(position);
    }
}
