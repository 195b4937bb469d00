/*
 * Exposes the banner widget, its tag row and the root LinearLayout of an inflated
 * groupbuy_top_banner_layout as typed fields. All inflate and bind overloads end in the
 * constructor, which maps three slots through mapBindings using the ids in sViewsWithIds and
 * schedules one rebind. The root is kept public as bannerLl, so callers can reach the header
 * container itself. mDirtyFlags only tracks whether the first pass has run; no values are bound.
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
 * Binding for the group-buy banner header included by promotion_list_layout. It declares no
 * variables.
 */
public class GroupbuyTopBannerLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root takes slot 0; banner and banner_tag take 1 and 2, which is why the constructor
        // asks for 3 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.banner_tag, 2);
    }

    @NonNull
    public final com.youth.banner.Banner banner;
    @NonNull
    public final android.widget.LinearLayout bannerLl;
    @NonNull
    public final android.widget.LinearLayout bannerTag;
    private long mDirtyFlags = -1;

    /**
     * Builds the field set from an already inflated root; bind calls it only after the tag check
     * passes.
     */
    public GroupbuyTopBannerLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered.
        super(bindingComponent, root, 0);
        // Slot 0 holds the root and lands in the public bannerLl field; slots 1 and 2 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.banner = (com.youth.banner.Banner) bindings[1];
        this.bannerLl = (android.widget.LinearLayout) bindings[0];
        // Only the root carried a marker tag; it is cleared before setRootTag stores this binding
        // there.
        this.bannerLl.setTag(null);
        this.bannerTag = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        // Requests the first pass, which only resets the dirty flag.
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
            // Nonzero until executeBindings clears it.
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
        // No observed fields, so no change is ever accepted.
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
    public static GroupbuyTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupbuyTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the layout to root only when attachToRoot is true and returns
        // the binding for its root.
        return DataBindingUtil.<GroupbuyTopBannerLayoutBinding>inflate(inflater, R.layout.groupbuy_top_banner_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static GroupbuyTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupbuyTopBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.groupbuy_top_banner_layout, null, false), bindingComponent);
    }

    @NonNull
    public static GroupbuyTopBannerLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GroupbuyTopBannerLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout lacks this tag and is refused.
        if (!"layout/groupbuy_top_banner_layout_0".equals(view.getTag())) {
            // Reports the tag actually found, which may be null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupbuyTopBannerLayoutBinding(bindingComponent, view);
    }
}
