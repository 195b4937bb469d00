/*
 * Wraps the discover_search_no_location layout with typed fields for its five id-bearing views and
 * a private handle on the root ConstraintLayout. The same steps apply as in the other bindings:
 * bind checks the root's tag, the constructor reads each view from the slot array that mapBindings
 * fills using the id table and then schedules a pass, and that pass only clears the dirty flags,
 * since nothing is bound.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.customer.R;

public class DiscoverSearchNoLocationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot from 1 to 5; for example R.id.discover_location_on maps to 5,
     * which the constructor casts to the TextView in discoverLocationOn.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView discoverLocationOn;
    @NonNull
    public final TextView discoverSearchLocation;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView8;
    /**
     * Pending-rebind bits, accessed only under synchronized(this); nonzero means
     * hasPendingBindings returns true.
     */
    private long mDirtyFlags;

    public DiscoverSearchNoLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 0 means no fields are observed.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots, indices 0 to 5, with the root at 0; each cast below must match the view type
        // in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.discoverLocationOn = (TextView) bindings[5];
        this.discoverSearchLocation = (TextView) bindings[4];
        this.imageView4 = (ImageView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's marker tag, so bind no longer accepts this view.
        this.mboundView0.setTag(null);
        this.textView11 = (TextView) bindings[3];
        this.textView8 = (TextView) bindings[2];
        setRootTag(root);
        // Runs after all fields are set, because it marks the binding dirty and schedules
        // executeBindings.
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.imageView4, 1);
        sViewsWithIds.put(R.id.textView8, 2);
        sViewsWithIds.put(R.id.textView11, 3);
        sViewsWithIds.put(R.id.discover_search_location, 4);
        sViewsWithIds.put(R.id.discover_location_on, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports success for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock; no view is written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DiscoverSearchNoLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverSearchNoLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the parent's layout params, and attaches the tree when attachToRoot is true.
        return (DiscoverSearchNoLocationBinding) DataBindingUtil.<DiscoverSearchNoLocationBinding>inflate(inflater, R.layout.discover_search_no_location, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiscoverSearchNoLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverSearchNoLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent, so the root is inflated without layout params and then checked by bind.
        return bind(inflater.inflate(R.layout.discover_search_no_location, null, false), bindingComponent);
    }

    @NonNull
    public static DiscoverSearchNoLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverSearchNoLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's tagged root passes; any other view leads to the exception below.
        if ("layout/discover_search_no_location_0".equals(view.getTag())) {
            return new DiscoverSearchNoLocationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
