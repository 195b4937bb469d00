/*
 * Holds typed references to the views of the presale_top_banner_layout layout, among them a
 * com.youth.banner.Banner, three CheckedTextViews and three RelativeLayouts, and binds no data.
 * Instances come from the inflate overloads or from bind(), which first checks the root's layout
 * tag. The constructor then casts the eight slots from mapBindings into fields. mDirtyFlags,
 * guarded by synchronized(this), only records whether a rebind is pending, and executeBindings
 * clears it.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PresaleTopBannerLayoutBinding extends
        ViewDataBinding {
    @Nullable
    private static final  IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, groupBuyLl, so ids start at slot 1; the largest slot, 7, gives the
        // array size of 8 used in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solbefen.customer.R.id.delicious_custom_banner, 1);
        sViewsWithIds.put(com.solbefen.customer.R.id.begin_rl, 2);
        sViewsWithIds.put(com.solbefen.customer.R.id.begin_check, 3);
        sViewsWithIds.put(com.solbefen.customer.R.id.will_rl, 4);
        sViewsWithIds.put(com.solbefen.customer.R.id.will_check, 5);
        sViewsWithIds.put(com.solbefen.customer.R.id.over_rl, 6);
        sViewsWithIds.put(com.solbefen.customer.R.id.over_check, 7);
    }
    // views
    @NonNull
    public final android.widget.CheckedTextView beginCheck;
    @NonNull
    public final android.widget.RelativeLayout beginRl;
    @NonNull
    public final com.youth.banner.Banner deliciousCustomBanner;
    @NonNull
    public final android.widget.LinearLayout groupBuyLl;
    @NonNull
    public final android.widget.CheckedTextView overCheck;
    @NonNull
    public final android.widget.RelativeLayout overRl;
    @NonNull
    public final android.widget.CheckedTextView willCheck;
    @NonNull
    public final android.widget.RelativeLayout willRl;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen in one locked block, so a concurrent invalidateAll is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    public PresaleTopBannerLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are registered, matching an onFieldChange that reports no change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.beginCheck = (android.widget.CheckedTextView) bindings[3];
        this.beginRl = (android.widget.RelativeLayout) bindings[2];
        this.deliciousCustomBanner = (com.youth.banner.Banner) bindings[1];
        this.groupBuyLl = (android.widget.LinearLayout) bindings[0];
        // The root is exposed as a public field here; its layout marker tag is cleared before
        // setRootTag attaches this binding to it.
        this.groupBuyLl.setTag(null);
        this.overCheck = (android.widget.CheckedTextView) bindings[7];
        this.overRl = (android.widget.RelativeLayout) bindings[6];
        this.willCheck = (android.widget.CheckedTextView) bindings[5];
        this.willRl = (android.widget.RelativeLayout) bindings[4];
        setRootTag(root);
        // Moves the flags from -1L to 0x1 and queues a first pass, so hasPendingBindings returns
        // true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids belong to this layout; the value is discarded and no rebind is
        // requested.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @NonNull
    public static PresaleTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the default component from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresaleTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PresaleTopBannerLayoutBinding)DataBindingUtil.<PresaleTopBannerLayoutBinding>inflate(inflater, com.solbefen.customer.R.layout.presale_top_banner_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PresaleTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresaleTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent and passes the result through bind, so the tag
        // check guards this path as well.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.presale_top_banner_layout, null, false), bindingComponent);
    }
    @NonNull
    public static PresaleTopBannerLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresaleTopBannerLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted. Any other tag, null included,
        // raises a RuntimeException that reports it.
        if (!"layout/presale_top_banner_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PresaleTopBannerLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
