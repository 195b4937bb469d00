/*
 * Binds the one_rmb_header_layout view tree, a RelativeLayout root holding three images and five
 * text views, to typed fields. MsgLayoutBinding embeds it as an include: that parent's
 * invalidateAll forwards to this one, its hasPendingBindings consults this one, and its
 * executeBindings runs this one's pass. The header has no variables or observed fields, so its
 * only state is one dirty bit, set by invalidateAll and cleared by executeBindings. Standalone use
 * goes through inflate or bind.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbefen.customer.R;

public class OneRmbHeaderLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView oneRmbCouponBg;
    @NonNull
    public final ImageView oneRmbCouponBtn;
    @NonNull
    public final TextView oneRmbCouponDate;
    @NonNull
    public final TextView oneRmbCouponHaveNull;
    @NonNull
    public final TextView oneRmbCouponNum;
    @NonNull
    public final TextView oneRmbCouponNumNull;
    @NonNull
    public final TextView oneRmbCouponTags;
    @NonNull
    public final RelativeLayout oneRmbLayout;
    @NonNull
    public final ImageView oneRmbTopBg;
    /**
     * Initial -1 makes the binding pending from construction until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.one_rmb_top_bg, 1);
        sViewsWithIds.put(R.id.one_rmb_coupon_bg, 2);
        sViewsWithIds.put(R.id.one_rmb_coupon_btn, 3);
        sViewsWithIds.put(R.id.one_rmb_coupon_num, 4);
        sViewsWithIds.put(R.id.one_rmb_coupon_date, 5);
        sViewsWithIds.put(R.id.one_rmb_coupon_num_null, 6);
        sViewsWithIds.put(R.id.one_rmb_coupon_have_null, 7);
        sViewsWithIds.put(R.id.one_rmb_coupon_tags, 8);
    }

    public OneRmbHeaderLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields; the parent observes this binding as its own field instead.
        super(bindingComponent, root, 0);
        // Nine slots: the root RelativeLayout at 0 plus eight id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.oneRmbCouponBg = (ImageView) bindings[2];
        this.oneRmbCouponBtn = (ImageView) bindings[3];
        this.oneRmbCouponDate = (TextView) bindings[5];
        this.oneRmbCouponHaveNull = (TextView) bindings[7];
        this.oneRmbCouponNum = (TextView) bindings[4];
        this.oneRmbCouponNumNull = (TextView) bindings[6];
        this.oneRmbCouponTags = (TextView) bindings[8];
        this.oneRmbLayout = (RelativeLayout) bindings[0];
        // Clears the "layout/one_rmb_header_layout_0" layout marker from the root once captured;
        // setRootTag then attaches this binding there.
        this.oneRmbLayout.setTag(null);
        this.oneRmbTopBg = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single full-refresh bit; when included, this is reached from
            // MsgLayoutBinding.invalidateAll.
            mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // MsgLayoutBinding calls this when its own flags are zero, so this bit alone keeps
                // the parent pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so the id and value are ignored and true is returned.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clears the bit under the lock; when included, the parent reaches this through
            // executeBindingsOn.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static OneRmbHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OneRmbHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the header into root, attaching only when attachToRoot is true,
        // and builds this binding.
        return DataBindingUtil.<OneRmbHeaderLayoutBinding>inflate(inflater, R.layout.one_rmb_header_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OneRmbHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OneRmbHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.one_rmb_header_layout, null, false), bindingComponent);
    }

    @NonNull
    public static OneRmbHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OneRmbHeaderLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged "layout/one_rmb_header_layout_0"; any other tag, or none,
        // throws RuntimeException.
        if (!"layout/one_rmb_header_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OneRmbHeaderLayoutBinding(bindingComponent, view);
    }
}
