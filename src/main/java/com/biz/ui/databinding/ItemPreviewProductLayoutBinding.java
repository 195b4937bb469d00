/*
 * Data binding class for item_preview_product_layout that declares no variables. It caches the
 * root ConstraintLayout and seven child views: an icon, a title row with its tag and title text,
 * and info, price and count text views. Callers fill these views directly. Static inflate and bind
 * methods create the binding, and bind checks the root's layout tag first. Flag handling mirrors
 * the other generated bindings: invalidation marks it dirty, and executeBindings only clears the
 * flags because no expressions are bound.
 */
package com.biz.ui.databinding;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import top.zibin.luban.R;

public class ItemPreviewProductLayoutBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon id comes from the imported top.zibin.luban.R, the title row id from
        // com.biz.ui.R and the remaining ids from com.solbefen.customer.R; each value is the
        // view's slot index.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(com.biz.ui.R.id.tv_title_ll, 2);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_title_tag, 3);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_title, 4);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_info, 5);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_price, 6);
        sViewsWithIds.put(com.solbefen.customer.R.id.tv_count, 7);
    }
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final LinearLayout tvTitleLl;
    @NonNull
    public final TextView tvTitleTag;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPreviewProductLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots are the root plus the seven mapped views; the casts below must match the
        // view types declared in the layout at those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the layout tag used by the bind check before setRootTag stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.tvCount = (TextView) bindings[7];
        this.tvInfo = (TextView) bindings[5];
        this.tvPrice = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[4];
        this.tvTitleLl = (LinearLayout) bindings[2];
        this.tvTitleTag = (TextView) bindings[3];
        setRootTag(root);
        // Forces an initial pending rebind right after the fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single defined flag bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes are always ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags atomically; the copied value is not used because there is
            // nothing to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemPreviewProductLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPreviewProductLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource is resolved through com.biz.ui.R.
        return (ItemPreviewProductLayoutBinding)DataBindingUtil.<ItemPreviewProductLayoutBinding>inflate(inflater, com.biz.ui.R.layout.item_preview_product_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPreviewProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPreviewProductLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and routes through bind, which validates the tag.
        return bind(inflater.inflate(com.biz.ui.R.layout.item_preview_product_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemPreviewProductLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPreviewProductLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view was not inflated from item_preview_product_layout and reports the
        // tag it found.
        if (!"layout/item_preview_product_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPreviewProductLayoutBinding(bindingComponent, view);
    }
}
