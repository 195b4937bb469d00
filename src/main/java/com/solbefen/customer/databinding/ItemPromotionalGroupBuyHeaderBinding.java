/*
 * Holds references to the views of one group-buy member slot: an avatar image, a tag text and a
 * name text inside a ConstraintLayout root. The layout binds no data. The binding therefore only
 * maps views and keeps a dirty flag that invalidateAll sets and executeBindings clears. Callers
 * fill the exposed views by hand. The three child views are found through sViewsWithIds by their
 * ids; only the root carries a binding tag. The static inflate and bind methods create the binding
 * from the layout or from an inflated view.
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
 * Binding for one member slot (avatar, leader tag, name) of the group-buy page, included four
 * times by promotional_group_buy_layout. It declares no variables.
 */
public class ItemPromotionalGroupBuyHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array, after the root at index 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_img, 1);
        sViewsWithIds.put(R.id.header_tag, 2);
        sViewsWithIds.put(R.id.header_name, 3);
    }

    @NonNull
    public final android.widget.ImageView headerImg;
    @NonNull
    public final android.widget.TextView headerName;
    @NonNull
    public final android.widget.TextView headerTag;
    @NonNull
    public final android.support.constraint.ConstraintLayout mainContent;
    private long mDirtyFlags = -1;

    public ItemPromotionalGroupBuyHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, so onFieldChange never gets a change to act on.
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 plus the three id-mapped views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Index 1 comes from the header_img entry in sViewsWithIds.
        this.headerImg = (android.widget.ImageView) bindings[1];
        this.headerName = (android.widget.TextView) bindings[3];
        this.headerTag = (android.widget.TextView) bindings[2];
        this.mainContent = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root was found by a binding tag, so only its tag is cleared; the id-mapped
        // views keep theirs.
        this.mainContent.setTag(null);
        // Records this binding on the root for later lookup from the view.
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass that does nothing but clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit only: the layout declares no variables.
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to the next rebind pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // True only between invalidateAll and the next executeBindings.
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
        // No observed fields, so no change ever triggers a rebind.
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
    public static ItemPromotionalGroupBuyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPromotionalGroupBuyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemPromotionalGroupBuyHeaderBinding>inflate(inflater, R.layout.item_promotional_group_buy_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemPromotionalGroupBuyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPromotionalGroupBuyHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_promotional_group_buy_header, null, false), bindingComponent);
    }

    @NonNull
    public static ItemPromotionalGroupBuyHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPromotionalGroupBuyHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout lacks this tag and is refused.
        if (!"layout/item_promotional_group_buy_header_0".equals(view.getTag())) {
            // The message shows the tag the view really had.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPromotionalGroupBuyHeaderBinding(bindingComponent, view);
    }
}
