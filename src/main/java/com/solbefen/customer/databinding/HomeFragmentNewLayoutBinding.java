/*
 * Wraps an inflated home_fragment_new_layout tree and hands its nine child views to callers as
 * typed fields. Every inflate or bind overload ends in the constructor, which has mapBindings fill
 * a ten-slot array using sViewsWithIds and then casts each slot into its field. The root
 * LinearLayout stays private. With no variables, mDirtyFlags only records that the first rebind is
 * still pending, and executeBindings clears it without writing to any view.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbefen.customer.R;

/**
 * Binding for the home tab: search bar with scan and message buttons, category tabs with the drop-
 * down toggle, and the category pager. It declares no variables.
 */
public class HomeFragmentNewLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the nine ids take 1 through 9, and the constructor asks for 10
        // slots. Adding a view means giving it the next free slot and raising that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_scan_btn, 1);
        sViewsWithIds.put(R.id.home_search_btn, 2);
        sViewsWithIds.put(R.id.home_msg_btn, 3);
        sViewsWithIds.put(R.id.badge_unread, 4);
        sViewsWithIds.put(R.id.home_top_tab, 5);
        sViewsWithIds.put(R.id.top_alpha, 6);
        sViewsWithIds.put(R.id.top_alpha_bg, 7);
        sViewsWithIds.put(R.id.top_cate_btn, 8);
        sViewsWithIds.put(R.id.home_view_pager, 9);
    }

    @NonNull
    public final android.widget.TextView badgeUnread;
    @NonNull
    public final android.widget.FrameLayout homeMsgBtn;
    @NonNull
    public final android.widget.ImageView homeScanBtn;
    @NonNull
    public final android.widget.TextView homeSearchBtn;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator homeTopTab;
    @NonNull
    public final android.support.v4.view.ViewPager homeViewPager;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.view.View topAlpha;
    @NonNull
    public final android.widget.FrameLayout topAlphaBg;
    @NonNull
    public final android.widget.ImageView topCateBtn;
    /**
     * All bits start set; invalidateAll in the constructor narrows them to 0x1.
     */
    private long mDirtyFlags = -1;

    public HomeFragmentNewLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observable fields.
        super(bindingComponent, root, 0);
        // Ten slots: root at 0 plus the nine mapped ids. A cast throws ClassCastException if the
        // layout's view type differs from its field's type.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.badgeUnread = (android.widget.TextView) bindings[4];
        this.homeMsgBtn = (android.widget.FrameLayout) bindings[3];
        this.homeScanBtn = (android.widget.ImageView) bindings[1];
        this.homeSearchBtn = (android.widget.TextView) bindings[2];
        this.homeTopTab = (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5];
        this.homeViewPager = (android.support.v4.view.ViewPager) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag; setRootTag then records this binding on it.
        this.mboundView0.setTag(null);
        this.topAlpha = (android.view.View) bindings[6];
        this.topAlphaBg = (android.widget.FrameLayout) bindings[7];
        this.topCateBtn = (android.widget.ImageView) bindings[8];
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit only: the layout declares no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock; the layout binds no values.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HomeFragmentNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaching it to root only when attachToRoot is
        // true, and returns the binding for the layout's root.
        return DataBindingUtil.<HomeFragmentNewLayoutBinding>inflate(inflater, R.layout.home_fragment_new_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeFragmentNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentNewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.home_fragment_new_layout, null, false), bindingComponent);
    }

    @NonNull
    public static HomeFragmentNewLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentNewLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout lacks this tag and is refused.
        if (!"layout/home_fragment_new_layout_0".equals(view.getTag())) {
            // The message includes the found tag, which may be null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentNewLayoutBinding(bindingComponent, view);
    }
}
