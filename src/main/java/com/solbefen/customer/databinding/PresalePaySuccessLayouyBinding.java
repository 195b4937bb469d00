/*
 * Connects the presale_pay_success_layouy layout to typed fields for its views, with no bound
 * variables or expressions. The static inflate overloads build the view tree, and bind() checks
 * the root's layout tag before the constructor runs. mapBindings then fills an array whose slots
 * are set by sViewsWithIds, and each slot is cast into a view field. The only mutable state is
 * mDirtyFlags, guarded by synchronized(this): invalidateAll sets it and asks for a rebind, and
 * executeBindings just clears it because nothing is bound.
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

public class PresalePaySuccessLayouyBinding extends
        ViewDataBinding {
    @Nullable
    private static final  IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings returns. Slot 0 holds the root,
        // so numbering starts at 1, and the highest slot, 5, gives the array size of 6 passed in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.solbefen.customer.R.id.img_success, 1);
        sViewsWithIds.put(com.solbefen.customer.R.id.success_desc, 2);
        sViewsWithIds.put(com.solbefen.customer.R.id.my_presale_ll, 3);
        sViewsWithIds.put(com.solbefen.customer.R.id.my_presale, 4);
        sViewsWithIds.put(com.solbefen.customer.R.id.more_presale, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView imgSuccess;
    @NonNull
    public final android.widget.TextView morePresale;
    @NonNull
    public final android.widget.TextView myPresale;
    @NonNull
    public final android.widget.LinearLayout myPresaleLl;
    @NonNull
    public final android.widget.LinearLayout refreshLayout;
    @NonNull
    public final android.widget.TextView successDesc;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a flag set by another thread
        // afterwards is kept for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    public PresalePaySuccessLayouyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observable fields this binding can register, zero
        // here, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgSuccess = (android.widget.ImageView) bindings[1];
        this.morePresale = (android.widget.TextView) bindings[5];
        this.myPresale = (android.widget.TextView) bindings[4];
        this.myPresaleLl = (android.widget.LinearLayout) bindings[3];
        this.refreshLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind() checks; it is cleared before
        // setRootTag links this binding to the root view.
        this.refreshLayout.setTag(null);
        this.successDesc = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // The field starts at -1L; invalidateAll narrows it to 0x1 and queues the first pass, so
        // hasPendingBindings reports true until executeBindings runs.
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
        // This layout declares no variables, so the value is not stored and no rebind is queued.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @NonNull
    public static PresalePaySuccessLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresalePaySuccessLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PresalePaySuccessLayouyBinding)DataBindingUtil.<PresalePaySuccessLayouyBinding>inflate(inflater, com.solbefen.customer.R.layout.presale_pay_success_layouy, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PresalePaySuccessLayouyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresalePaySuccessLayouyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.presale_pay_success_layouy, null, false), bindingComponent);
    }
    @NonNull
    public static PresalePaySuccessLayouyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PresalePaySuccessLayouyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. A child view, a view from another layout
        // or one already bound has a different tag (or null), and any of these causes a
        // RuntimeException that names the tag found.
        if (!"layout/presale_pay_success_layouy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PresalePaySuccessLayouyBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
