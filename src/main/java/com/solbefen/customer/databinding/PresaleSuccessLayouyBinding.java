/*
 * Gives typed access to the fourteen views of the presale_success_layouy layout, with no variables
 * or bound expressions. A view reaches the constructor from the inflate overloads or from bind(),
 * which rejects a root that lacks this layout's tag. mapBindings then fills a fourteen-slot array
 * laid out by sViewsWithIds, and each slot is cast into a field. mDirtyFlags, guarded by
 * synchronized(this), is the shared state: invalidateAll sets it and queues a rebind, and
 * executeBindings clears it without touching any view.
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

public class PresaleSuccessLayouyBinding extends
        ViewDataBinding {
    @Nullable
    private static final  IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root layout; the highest, 13, is why the
        // constructor asks mapBindings for 14 slots. Adding a view id here means raising that
        // count and adding a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_main, 1);
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_get_tv_01, 2);
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_get_tv_02, 3);
        sViewsWithIds.put(com.solbefen.customer.R.id.panda_get_tv_04, 4);
        sViewsWithIds.put(com.solbefen.customer.R.id.icon, 5);
        sViewsWithIds.put(com.solbefen.customer.R.id.title, 6);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_pay_way_left, 7);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_pay_price_left, 8);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_pay_way, 9);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_pay_price, 10);
        sViewsWithIds.put(com.solbefen.customer.R.id.constraintLayout, 11);
        sViewsWithIds.put(com.solbefen.customer.R.id.btn_order, 12);
        sViewsWithIds.put(com.solbefen.customer.R.id.btn_go_ground, 13);
    }
    // views
    @NonNull
    public final android.widget.TextView btnGoGround;
    @NonNull
    public final android.widget.TextView btnOrder;
    @NonNull
    public final android.widget.LinearLayout constraintLayout;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView icon;
    /**
     * The root is kept private; callers reach it through getRoot().
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView pandaGetTv01;
    @NonNull
    public final android.widget.TextView pandaGetTv02;
    @NonNull
    public final android.widget.TextView pandaGetTv04;
    @NonNull
    public final android.widget.RelativeLayout pandaMain;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView tvPayPrice;
    @NonNull
    public final android.widget.TextView tvPayPriceLeft;
    @NonNull
    public final android.widget.TextView tvPayWay;
    @NonNull
    public final android.widget.TextView tvPayWayLeft;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a flag raised by another thread
        // during the pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    public PresaleSuccessLayouyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, so onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnGoGround = (android.widget.TextView) bindings[13];
        this.btnOrder = (android.widget.TextView) bindings[12];
        // The field's type comes from this cast, so the view in slot 11 is a LinearLayout whatever
        // the field's name suggests. A different view type there in the layout would fail here
        // with ClassCastException.
        this.constraintLayout = (android.widget.LinearLayout) bindings[11];
        this.icon = (android.support.v7.widget.AppCompatImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tag on the root is cleared before setRootTag associates this binding with the
        // view, so a second bind() on the same root fails the tag check.
        this.mboundView0.setTag(null);
        this.pandaGetTv01 = (android.widget.TextView) bindings[2];
        this.pandaGetTv02 = (android.widget.TextView) bindings[3];
        this.pandaGetTv04 = (android.widget.TextView) bindings[4];
        this.pandaMain = (android.widget.RelativeLayout) bindings[1];
        this.title = (android.widget.TextView) bindings[6];
        this.tvPayPrice = (android.widget.TextView) bindings[10];
        this.tvPayPriceLeft = (android.widget.TextView) bindings[8];
        this.tvPayWay = (android.widget.TextView) bindings[9];
        this.tvPayWayLeft = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // mDirtyFlags starts at -1L; this sets it to 0x1, the only flag in the mapping, and
        // schedules the first pass.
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
            // Any nonzero flag counts as pending, so this returns true from construction until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so the value passed in is dropped and nothing is rebound.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @NonNull
    public static PresaleSuccessLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresaleSuccessLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PresaleSuccessLayouyBinding)DataBindingUtil.<PresaleSuccessLayouyBinding>inflate(inflater, com.solbefen.customer.R.layout.presale_success_layouy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PresaleSuccessLayouyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresaleSuccessLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then routed through bind so the tag check runs
        // on this path too.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.presale_success_layouy, null, false), bindingComponent);
    }
    @NonNull
    public static PresaleSuccessLayouyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresaleSuccessLayouyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A wrong or missing tag, for instance on a child view or on a view from a different
        // layout, throws a RuntimeException showing the tag that was found.
        if (!"layout/presale_success_layouy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PresaleSuccessLayouyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
