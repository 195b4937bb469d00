/*
 * Binds the presale_fail_layouy view tree to typed fields: an icon, a title and four text views
 * for pay way and pay price, each with a left-hand counterpart. The LinearLayout root is kept
 * private as mboundView0, so callers reach only the child views. With no variables or observed
 * fields, the dirty flag just records whether the initial full invalidation has been consumed.
 * Instances come from inflate or bind.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.customer.R;

public class PresaleFailLayouyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 hold the id-bearing views; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppCompatImageView icon;
    /**
     * The root has no id, so it is exposed only through the binding's root view, not as a public
     * field.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvPayPrice;
    @NonNull
    public final TextView tvPayPriceLeft;
    @NonNull
    public final TextView tvPayWay;
    @NonNull
    public final TextView tvPayWayLeft;
    /**
     * The initial -1 keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv_pay_way_left, 3);
        sViewsWithIds.put(R.id.tv_pay_price_left, 4);
        sViewsWithIds.put(R.id.tv_pay_way, 5);
        sViewsWithIds.put(R.id.tv_pay_price, 6);
    }

    public PresaleFailLayouyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root LinearLayout at 0 and six id-mapped views at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icon = (AppCompatImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the "layout/presale_fail_layouy_0" marker that bind checked, before setRootTag
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        this.tvPayPrice = (TextView) bindings[6];
        this.tvPayPriceLeft = (TextView) bindings[4];
        this.tvPayWay = (TextView) bindings[5];
        this.tvPayWayLeft = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since a full refresh is the only kind of invalidation here.
            mDirtyFlags = 0b1L;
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
        // No variables exist, so every id is ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a later invalidateAll makes the binding pending again.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PresaleFailLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PresaleFailLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching only if attachToRoot is true,
        // and builds this binding.
        return DataBindingUtil.<PresaleFailLayouyBinding>inflate(inflater, R.layout.presale_fail_layouy, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PresaleFailLayouyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PresaleFailLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the tag check in bind still runs.
        return bind(inflater.inflate(R.layout.presale_fail_layouy, null, false), bindingComponent);
    }

    @NonNull
    public static PresaleFailLayouyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PresaleFailLayouyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the tag is exactly "layout/presale_fail_layouy_0".
        if (!"layout/presale_fail_layouy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PresaleFailLayouyBinding(bindingComponent, view);
    }
}
