/*
 * Wraps a delicious_custom_sucsess_layout view tree in a binding that holds the root LinearLayout
 * privately and exposes the share button publicly. Every inflate and bind overload ends in the
 * tag-checked bind or in DataBindingUtil, and the constructor fills the two slots from
 * mapBindings. The dirty flag is set by invalidateAll and cleared by executeBindings, with no
 * values written in between.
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
 * Binding for the presale join success page. It declares no variables; the share button is the
 * only view the screen uses.
 */
public class DeliciousCustomSucsessLayoutBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view that has an id to its slot in the bindings array; share_btn gets slot 1
        // because slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_btn, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Public so the screen can attach its own click listener; no listener or text is set here.
     */
    @NonNull
    public final android.widget.TextView shareBtn;
    /**
     * All bits are set at first, so the binding counts as pending until executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1;

    public DeliciousCustomSucsessLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the share button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The cast expects share_btn to be a TextView in the layout; any other view type there
        // throws ClassCastException.
        this.shareBtn = (android.widget.TextView) bindings[1];
        // Marks the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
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
    public static DeliciousCustomSucsessLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeliciousCustomSucsessLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DeliciousCustomSucsessLayoutBinding>inflate(inflater, R.layout.delicious_custom_sucsess_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DeliciousCustomSucsessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeliciousCustomSucsessLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so root layout parameters that need a parent are lost; pass a
        // ViewGroup to keep them.
        return bind(inflater.inflate(R.layout.delicious_custom_sucsess_layout, null, false), bindingComponent);
    }

    @NonNull
    public static DeliciousCustomSucsessLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeliciousCustomSucsessLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout lacks this tag and is refused.
        if (!"layout/delicious_custom_sucsess_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeliciousCustomSucsessLayoutBinding(bindingComponent, view);
    }
}
