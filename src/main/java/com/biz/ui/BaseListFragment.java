/*
 * Base for fragments that show one refreshing list, typed by the fragment's view model.
 * onCreateView inflates the shared list layout. onViewCreated wraps the root view in a
 * SuperRefreshManager before calling initView, so a subclass can use mSuperRefreshManager there.
 */
package com.biz.ui;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewModel;
import com.biz.widget.recyclerview.SuperRefreshManager;

/**
 * A screen that is one refreshable list: the shared recyclerview layout (a subclass may supply a
 * view holding it) driven by mSuperRefreshManager; initView sets it up once the view exists.
 */
public abstract class BaseListFragment<T extends BaseViewModel> extends BaseLiveDataFragment<T> {
    /**
     * Null until onViewCreated; it is built from the root view each time the view is created.
     */
    protected SuperRefreshManager mSuperRefreshManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default root; a subclass overriding this must still return a view that
        // SuperRefreshManager can work with.
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSuperRefreshManager = new SuperRefreshManager(view);
        // Runs after mSuperRefreshManager exists, so initView may use it.
        initView();
    }

    protected abstract void initView();

    public int getColors(@ColorRes int colorId) {
        // Uses getContext(), so call it only while the fragment is attached.
        return ContextCompat.getColor(getContext(), colorId);
    }
}
