/*
 * Wraps one list screen's views so a caller can set it up in a few calls: init finds the refresh
 * layout, list and empty-state views once, and every later method works on those cached
 * references. A typical order is init, then setAdapter and the listeners, then autoRefresh; after
 * each page the caller calls notify and then finishRefresh or finishLoadmore. Methods that touch
 * the list or the refresh layout need init to have found them first, while the empty-view methods
 * do nothing when their view is absent.
 */
package com.biz.widget.recyclerview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.ui.R;
import com.biz.widget.RefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Drives the shared list layout: the refresh layout (id refresh_layout), the list inside it
 * (android.R.id.list or R.id.list) and the empty view (data_empty with icon, desc_empty and
 * btn_empty). Load-more stays on after an empty page; the caller decides what an empty page means.
 */
public class SuperRefreshManager {
    /**
     * Filled by init; each field stays null when the layout has no view with that id.
     */
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Shown by the caller for an empty page and hidden again by notify once the adapter has rows;
     * the icon, text and button below are looked up by their own ids.
     */
    private View mEmptyView;
    private ImageView mEmptyIcon;
    private TextView mEmptyDesc;
    private TextView mBtnEmpty;

    /**
     * Leaves every view null, so init must run before any other method.
     */
    public SuperRefreshManager() {
    }

    /**
     * Looks the views up at once, so the manager is ready as soon as it is constructed.
     */
    public SuperRefreshManager(View view) {
        init(view);
    }

    /**
     * Searches the whole window from the decor view, so the first view with each id anywhere in
     * the window is the one used.
     */
    public void init(Activity activity) {
        init(activity.getWindow().getDecorView());
    }

    /**
     * Finds the views under view (which may itself be the refresh layout). Calling it again for
     * the same view keeps the header and the list's layout manager.
     */
    public void init(View view) {
        // When view is itself a SmartRefreshLayout it is used whatever its id; otherwise the first
        // descendant with refresh_layout is taken, and the cast throws if that view is of another
        // type.
        mRefreshLayout = view instanceof SmartRefreshLayout ? (SmartRefreshLayout) view
                : (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The framework id is tried first, so a layout that has both ids uses the
        // android.R.id.list view.
        mRecyclerView = view.findViewById(android.R.id.list);
        if (mRecyclerView == null) {
            mRecyclerView = view.findViewById(R.id.list);
        }
        mEmptyView = view.findViewById(R.id.data_empty);
        mEmptyIcon = view.findViewById(R.id.icon);
        mEmptyDesc = view.findViewById(R.id.desc_empty);
        mBtnEmpty = view.findViewById(R.id.btn_empty);
        // These null checks make a repeated init harmless: an existing layout manager, such as a
        // grid set through setLayoutManager, or an existing header is kept rather than replaced.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
        if (mRefreshLayout != null && mRefreshLayout.getRefreshHeader() == null) {
            mRefreshLayout.setRefreshHeader(new RefreshHeader(view.getContext()));
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * This method and the list methods below need init to have found a RecyclerView; otherwise
     * they throw NullPointerException.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /** A 1px line in the divider colour between rows. */
    public void addDefaultItemDecoration() {
        addItemDecoration(new HorizontalDividerItemDecoration.Builder(mRecyclerView.getContext())
                .colorResId(R.color.color_divider).size(1).build());
    }

    /** The rows changed: redraws them and hides the empty view when there are rows. */
    public void notify(RecyclerView.Adapter adapter) {
        // The adapter is notified before its count is read; the empty view is only ever hidden
        // here and never shown, so an empty result has to be shown by the caller through
        // setEmptyViewVisibility.
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0 && mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * This method and the refresh-layout methods below need init to have found a
     * SmartRefreshLayout.
     */
    public void setEnableRefresh(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        mRefreshLayout.setEnableLoadmore(enable);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadmoreListener listener) {
        mRefreshLayout.setOnLoadmoreListener(listener);
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshLayout.setOnRefreshLoadmoreListener(listener);
    }

    /** Starts a refresh now, calling the refresh listener, as a pull would. */
    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * Ends the refresh started by a pull or by autoRefresh; each call of the refresh listener
     * should be paired with one finishRefresh.
     */
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    public void finishLoadmore() {
        mRefreshLayout.finishLoadmore();
    }

    /**
     * Also shows the icon, undoing an earlier setEmptyViewVisibilityNoImage, so the two calls
     * switch the image on and off along with the view.
     */
    public void setEmptyViewVisibility(int visibility) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visibility);
            mEmptyIcon.setVisibility(View.VISIBLE);
        }
    }

    /** The empty view with its text only. */
    public void setEmptyViewVisibilityNoImage(int visibility) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visibility);
            mEmptyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the text visible again after setEmptyStringGone and replaces any location hint
     * appended by setEmptyString2Visiblity.
     */
    public void setEmptyString(String text) {
        if (mEmptyDesc != null) {
            mEmptyDesc.setVisibility(View.VISIBLE);
            mEmptyDesc.setText(text);
        }
    }

    public void setEmptyStringGone() {
        if (mEmptyDesc != null) {
            mEmptyDesc.setVisibility(View.GONE);
        }
    }

    /** Adds the second line that tells the user to turn location on and pull again. */
    public void setEmptyString2Visiblity() {
        if (mEmptyDesc != null) {
            String hint = mEmptyDesc.getContext().getString(R.string.text_empty_location_hint);
            mEmptyDesc.setVisibility(View.VISIBLE);
            // The endsWith check stops repeated calls from appending the hint twice: a text of "No
            // shops" becomes "No shops", a line break and the hint on the first call, and stays so
            // on the second; a later setEmptyString removes the hint.
            if (!mEmptyDesc.getText().toString().endsWith(hint)) {
                mEmptyDesc.append("\n" + hint);
            }
        }
    }

    public void setEmptyIcon(@DrawableRes int resId) {
        if (mEmptyIcon != null) {
            mEmptyIcon.setImageResource(resId);
        }
    }

    /** Shows (or hides) the empty view's button with the given background and text. */
    public void setEnableEmptyButton(boolean enable, Drawable background, String text) {
        // The background and text are set even when enable is false, so a hidden button keeps the
        // last values it was given.
        if (mBtnEmpty != null) {
            mBtnEmpty.setVisibility(enable ? View.VISIBLE : View.GONE);
            mBtnEmpty.setBackground(background);
            mBtnEmpty.setText(text);
        }
    }

    /**
     * Returns the button so the caller can attach its own click listener; this is null when the
     * layout has no btn_empty.
     */
    public View getBtnEmptyClick() {
        return mBtnEmpty;
    }
}
