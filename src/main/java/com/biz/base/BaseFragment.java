/*
 * Base for the app's screen fragments. onViewCreated finds the toolbar and app bar in the
 * fragment's own view, or else in the host activity, wires the back arrow, and then calls initView
 * and initData in that order. Title, progress and error calls go to the toolbar or the host
 * BaseActivity and do nothing once the fragment has no activity. onBackPressed answers false, so a
 * host such as FragmentParentActivity falls back to normal back handling unless a subclass
 * consumes the press.
 */
package com.biz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.biz.ui.R;
import com.biz.util.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Base of every screen fragment: the host's toolbar and app bar, its title, the progress overlay,
 * error messages and the keyboard.
 */
public class BaseFragment extends Fragment implements FragmentBackHelper {
    protected Toolbar mToolbar;
    protected AppBarLayout mAppBarLayout;
    /**
     * Set in onAttach, and the cast there throws ClassCastException if the host is not a
     * BaseActivity.
     */
    protected BaseActivity baseActivity;

    public BaseActivity getBaseActivity() {
        // Null while the fragment is not attached.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) getActivity();
    }

    /**
     * The fragment's own toolbar wins; otherwise the host activity's toolbar is used, and the
     * screen's fragment (not a page or child inside it) starts its menu afresh.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
        mAppBarLayout = view.findViewById(R.id.appbar);
        if (mToolbar == null && getActivity() != null) {
            mToolbar = getActivity().findViewById(R.id.toolbar);
            if (mAppBarLayout == null) {
                mAppBarLayout = getActivity().findViewById(R.id.appbar);
            }
            if (mToolbar != null && getId() == R.id.frame_holder) {
                mToolbar.getMenu().clear();
            }
        }
        if (mToolbar != null && mToolbar.getNavigationIcon() != null) {
            // The listener is set only when the toolbar shows a navigation icon, and it sends the
            // tap to the host's back handling; FragmentParentActivity asks this fragment first.
            mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        }
        // Both hooks run after the toolbar is resolved, so subclasses may call setTitle in them,
        // and initView comes first so initData can use the views it found.
        initView(view);
        initData();
    }

    /**
     * Finds and sets up the screen's views once its view exists.
     */
    protected void initView(View view) {
    }

    /**
     * Starts the screen's data once its views are set up.
     */
    protected void initData() {
    }

    public int getColor(int colorId) {
        return getColors(colorId);
    }

    public int getColors(int colorId) {
        // Needs an attached fragment, because getContext is null otherwise.
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * A thin divider line between the list's rows.
     */
    public void addItemDecorationLine(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_divider).size(1).build());
    }

    public <T extends View> T findViewById(int id) {
        // Null before onCreateView has returned a view and after that view is destroyed.
        return getView() == null ? null : getView().findViewById(id);
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    public void setTitle(CharSequence title) {
        // Without a toolbar, the activity's own title is set instead.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        } else if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (getBaseActivity() != null) {
            getBaseActivity().setProgressVisible(visible);
        }
    }

    public void error(int code, String error) {
        // The base ignores the code and shows only the message; BaseLiveDataFragment sends
        // view-model errors through this overload, so overriding it lets a screen react to the
        // code.
        error(error);
    }

    public void error(String error) {
        // The progress overlay is hidden even when there is no message to show.
        setProgressVisible(false);
        if (getActivity() != null && error != null && error.length() > 0) {
            ToastUtils.showLong(getActivity(), error);
        }
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void dismissKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (imm != null && focus != null) {
            // The keyboard is hidden through the focused view's window token, so with nothing
            // focused it is left as it is.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
