/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, with optional tab
 * titles taken from either an array or a list. Pages are never torn down. A changed position can
 * be recorded through setChangedPosition, which sets a flag keyed by that position reduced into
 * the list's index range.
 */
package com.biz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import java.util.List;

public class HomeViewPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titles;
    private FragmentManager fm;
    /**
     * Flags keyed by fragment index for pages passed to setChangedPosition; only the array-titles
     * constructor creates it.
     */
    private SparseBooleanArray mBooleanArray;
    private int mChildCount = 0;
    private int changedPosition = 0;

    private String[] titleList;

    public HomeViewPageAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.fragmentList = list;
        this.titles = titles;
    }

    public HomeViewPageAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.fm = fm;
        this.fragmentList = list;
        this.titleList = titles;
        mBooleanArray = new SparseBooleanArray();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Fragments are kept alive; nothing is destroyed here
    }

    public void setChangedPosition(int position) {
        changedPosition = position;
        // The modulo wraps any position into range, so with 3 fragments position 4 sets the flag
        // at index 1; the list must be non-empty, because the modulo divides by its size.
        mBooleanArray.put(position % fragmentList.size(), true);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array wins when both title sources exist, and null is returned when neither was
        // given.
        if (titleList != null) {
            return titleList[position];
        } else if (titles != null) {
            return titles.get(position);
        } else {
            return null;
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
