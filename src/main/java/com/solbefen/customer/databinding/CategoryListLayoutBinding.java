/*
 * Holds typed references to the views of the category_list_layout resource, built either by
 * inflating that layout or by wrapping a view that already carries its layout tag. The constructor
 * has ViewDataBinding.mapBindings walk the root and fill an eight-slot array, placing each view
 * with an id by the static id table, then copies each slot into a final field. The layout binds no
 * variables, so the dirty flag only records whether a requested rebind has run yet: invalidateAll
 * sets it and executeBindings clears it. The static inflate and bind overloads supply the default
 * DataBindingComponent when the caller passes none.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.customer.R;

public class CategoryListLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final RecyclerView listBrand;
    @NonNull
    public final FrameLayout listContentFramlayout;
    @NonNull
    public final LinearLayout llCategoryCentent;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starting at -1 sets every bit, so a new binding reads as pending; only zero means nothing is
     * pending.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final ImageView tvCategoryTopImg;
    @NonNull
    public final TextView tvCategoryTopName;
    @NonNull
    public final LinearLayout tvCategoryTopNameLl;

    static {
        sViewsWithIds.put(R.id.back_btn, 1);
        sViewsWithIds.put(R.id.tv_category_top_name_ll, 2);
        sViewsWithIds.put(R.id.tv_category_top_name, 3);
        sViewsWithIds.put(R.id.tv_category_top_img, 4);
        sViewsWithIds.put(R.id.ll_category_centent, 5);
        sViewsWithIds.put(R.id.list_brand, 6);
        sViewsWithIds.put(R.id.list_content_framlayout, 7);
    }

    public CategoryListLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the slot count: the root at 0 plus the seven ids in sViewsWithIds. It must stay
        // above the highest slot in the table whenever an id is added.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backBtn = (ImageView) bindings[1];
        this.listBrand = (RecyclerView) bindings[6];
        this.listContentFramlayout = (FrameLayout) bindings[7];
        this.llCategoryCentent = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root now that the view has been captured in its
        // slot.
        this.mboundView0.setTag(null);
        this.tvCategoryTopImg = (ImageView) bindings[4];
        this.tvCategoryTopName = (TextView) bindings[3];
        this.tvCategoryTopNameLl = (LinearLayout) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z = false;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so nothing is stored and every id is reported as
        // accepted.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting the flag is the only work: with no variables there are no view values to
            // update.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CategoryListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CategoryListLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.category_list_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CategoryListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then relies on the tag check in bind to confirm
        // the view really came from this layout.
        return bind(inflater.inflate(R.layout.category_list_layout, null, false), bindingComponent);
    }

    @NonNull
    public static CategoryListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CategoryListLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is on the left, so a view with a null tag reaches the exception instead of
        // throwing NullPointerException here.
        if ("layout/category_list_layout_0".equals(view.getTag())) {
            return new CategoryListLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
