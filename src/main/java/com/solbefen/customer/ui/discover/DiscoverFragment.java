/*
 * Hosts two child screens in one frame, a strategy view and a shop map, and swaps between them
 * from a toolbar menu. When the view is created it removes earlier children, creates both fresh,
 * and adds only the first. The second is added on its first switch and is afterwards only shown or
 * hidden. The menu's text also serves as state: while it matches the icon label the strategy view
 * is showing, so a click moves to the map and changes the menu and the title, and the next click
 * reverses this.
 */
package com.solbefen.customer.ui.discover;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.base.BaseLazyFragment;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.biz.widget.Toolbar;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.map.ShopMapFragment;

public class DiscoverFragment extends BaseLazyFragment<DiscoverViewModel> {

    /**
     * Index 0 holds the strategy view and index 1 the map; switchContent uses both slots, so both
     * are set in onViewCreated before the menu can be clicked.
     */
    private BaseFragment[] mContentFragments = new BaseFragment[2];

    TextView textView;
    View mProgressView;
    Toolbar   mToolbar;

    FragmentManager fm;
    SpannableString spanStr;

    @Override
    public void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_discover_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.text_discover_title1);
        mProgressView = findViewById(R.id.layout_loading);
        mProgressView.setVisibility(View.GONE);
        // Uses the activity's fragment manager, so the children are registered with the activity
        // rather than nested under this fragment's child manager.
        fm = getBaseActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // When the view is recreated, the fragments added last time are removed before the array
        // slots are replaced, so they do not pile up in the container.
        for (BaseFragment old : mContentFragments) {
            if (old != null) {
                transaction.remove(old);
            }
        }
        mContentFragments[0] = DiscoverViewFragment.newInstance();
        mContentFragments[1] = new ShopMapFragment();
        // Allows state loss, so this commit does not throw if the activity's state was already
        // saved.
        transaction.add(R.id.frame_holder, mContentFragments[0]).commitAllowingStateLoss();
        initMenu();
    }


    private void initMenu() {
        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_shop_normal);
        // Sets the icon bounds to 18 by 20 dp in pixels, because an ImageSpan draws the drawable
        // at its bounds.
        drawable.setBounds(0, 0, Utils.dip2px(18), Utils.dip2px(20));

        ImageSpan imageSpan = new ImageSpan(drawable);
        // Two leading spaces: the span covers only index 0, so the icon replaces the first space
        // and the second separates it from the label.
        spanStr = new SpannableString("  " + getString(R.string.text_discover_title2));
        spanStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mToolbar.addRightMenu(spanStr);
        TextView rightMenu = mToolbar.getRightMenu();
        RxUtil.click(rightMenu).subscribe(t -> {
            // Compares plain text: the span string reads as two spaces plus the label, so it
            // matches only while the menu shows that span, and after setText with title1 it no
            // longer matches.
            if (spanStr.toString().equals(rightMenu.getText().toString())) {
                switchContent(mContentFragments[0], mContentFragments[1]);
                rightMenu.setText(R.string.text_discover_title1);
                mToolbar.setTitle(R.string.text_discover_title2);
            } else {
                switchContent(mContentFragments[1], mContentFragments[0]);
                rightMenu.setText(spanStr);
                mToolbar.setTitle(R.string.text_discover_title1);
            }
        });
    }


    /**
     * A fragment not yet added is added on top, otherwise it is shown. In both cases the other
     * fragment is only hidden, so it keeps its state. Unlike the first add, this commit throws if
     * it runs after state has been saved.
     */
    public void switchContent(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.frame_holder, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }
}
