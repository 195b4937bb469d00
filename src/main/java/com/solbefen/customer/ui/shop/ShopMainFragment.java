/*
 * Shows the shop's category tabs. The fragment starts as an empty frame, and on view creation it
 * inflates the tab layout into that frame and asks CategoryViewModel for the category list. When a
 * non-empty list arrives, it is copied into frontCateEntities and turned into one
 * BaseDeliciousFragment page per category. setTitleCode later searches that stored list to switch
 * tabs by column id, or uses it to build the pager once. Tapping the search bar opens
 * SearchActivity.
 */
package com.solbefen.customer.ui.shop;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.biz.base.BaseLazyFragment;
import com.biz.base.BaseViewpagerAdapter;
import com.biz.base.EventBusEntity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.widget.Toolbar;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.FrontCateEntity;
import com.solbefen.customer.ui.category.CategoryViewModel;
import com.solbefen.customer.ui.home.BaseDeliciousFragment;
import com.solbefen.customer.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class ShopMainFragment extends BaseLazyFragment<CategoryViewModel> {

    /**
     * Stored copy of the last non-empty category list; setTitleCode searches it by column id, and
     * it stays empty until the first non-empty result arrives.
     */
    private List<FrontCateEntity> frontCateEntities = new ArrayList<>();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private Toolbar mBaseAppbar;

    private RelativeLayout mSearchView;
    /**
     * Starts at 0 and becomes 1 on the first setTitleCode call with an empty code, so that path
     * rebuilds the pager at most once.
     */
    private int firstInfo = 0;
    private BaseViewpagerAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CategoryViewModel.class);
    }

    @Override
    public void error(String error) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The real layout is inflated into this frame in onViewCreated, after the base class has
        // set up the view.
        FrameLayout content = new FrameLayout(getBaseActivity());
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category request is started before the observer is attached; the result is still
        // delivered because LiveData hands its current value to a new active observer.
        mViewModel.category();
        final LayoutInflater layoutInflater = getLayoutInflater();
        // Passing the frame as root with no attach flag adds the inflated tab layout to it, so the
        // findViewById calls below can resolve the tabs, pager, toolbar and search bar.
        layoutInflater.inflate(R.layout.activity_tab_layout, (ViewGroup) view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        mBaseAppbar = findViewById(R.id.toolbar);
        mSearchView = findViewById(R.id.search);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        setToolBarVisible();
        mViewModel.getCategoryListLiveData().observe(this, new Observer<List<FrontCateEntity>>() {

            @Override
            public void onChanged(@Nullable List<FrontCateEntity> frontCateEntities) {
                // An empty or null list keeps the previous tabs. setHasLoaded(true) is still
                // called, so the lazy-load state is marked done even when no category came back.
                if (Lists.getLength(frontCateEntities) > 0) {
                    ShopMainFragment.this.frontCateEntities.clear();
                    ShopMainFragment.this.frontCateEntities.addAll(frontCateEntities);
                    initPager((ArrayList<FrontCateEntity>) frontCateEntities);
                }
                setHasLoaded(true);
            }
        });

        RxUtil.click(mSearchView).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                IntentBuilder.Builder().setClass(getContext(), SearchActivity.class).startActivity();
            }
        });
    }

    private void initPager(ArrayList<FrontCateEntity> frontCateEntities) {
        // The pager is hidden while its adapter and tab binding are replaced, and shown again once
        // setupWithViewPager has rebuilt the tabs from the adapter titles.
        mViewPager.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // The tab title at index i is columnName, and the page at the same index is built from
        // columnId, so tab order follows list order.
        for (int i = 0; i < frontCateEntities.size(); i++) {
            titles.add(frontCateEntities.get(i).columnName);
            fragments.add(BaseDeliciousFragment.getInstance(frontCateEntities.get(i).columnId));
            Log.e("columnCode=====", frontCateEntities.get(i).columnId);
        }
        mAdapter = new BaseViewpagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the toolbar and shows the search bar; each view is null-checked because a layout may
     * not contain it.
     */
    private void setToolBarVisible() {
        if (mBaseAppbar != null) {
            mBaseAppbar.setVisibility(View.GONE);
        }
        if (mSearchView != null) {
            mSearchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad() {

    }

    // Selects the tab whose column id matches, or builds the pager once when no code is given.
    public void setTitleCode(String titleCode) {
        // For entities with ids A, B, C and the code "b", the match is case-insensitive and
        // selects position 1. A sticky EVENT_SHOP event carrying the code is then posted for
        // subscribers that register later. If nothing matches, no tab changes and no event is
        // sent.
        if (!TextUtils.isEmpty(titleCode)) {
            int postion = 0;
            for (FrontCateEntity entity : frontCateEntities) {
                if (entity.columnId.equalsIgnoreCase(titleCode)) {
                    mViewPager.setCurrentItem(postion);
                    EventBus.getDefault().postSticky(new EventBusEntity("EVENT_SHOP", titleCode));
                    break;
                }
                postion++;
            }
        } else {
            if (firstInfo == 0) {
                firstInfo = 1;
                // The field is created as an ArrayList, so this cast holds.
                initPager((ArrayList<FrontCateEntity>) frontCateEntities);
            }
        }
    }
}
