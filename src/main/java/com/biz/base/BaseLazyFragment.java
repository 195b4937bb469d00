/*
 * Holds back a page's loading until it is both resumed and the visible page of a pager.
 * onViewCreated marks the view ready, and onResume and setUserVisibleHint each call loadIfVisible,
 * which runs lazyLoad while mHasLoaded is false. setHasLoaded(true) stops further loads and false
 * allows another, and destroying the view clears both flags so a recreated view loads again.
 */
package com.biz.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A tab page that loads only once it is shown to the user, and again when its data is stale.
 */
public abstract class BaseLazyFragment<T extends BaseViewModel> extends BaseLiveDataFragment<T> {
    private boolean mHasLoaded;
    private boolean mViewCreated;

    public abstract void lazyLoad();

    public boolean isHasLoaded() {
        return mHasLoaded;
    }

    public void setHasLoaded(boolean hasLoaded) {
        mHasLoaded = hasLoaded;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can change the hint before the fragment has a view or is resumed; onResume
        // covers that case later.
        if (isResumed()) {
            loadIfVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mHasLoaded = false;
    }

    private void loadIfVisible() {
        // mHasLoaded is not set here, so lazyLoad runs again on every resume until
        // setHasLoaded(true) is called.
        if (mViewCreated && getUserVisibleHint() && !mHasLoaded) {
            lazyLoad();
        }
    }
}
