/*
 * Binds one item-card view model to a row made of a clickable LinearLayout, an ImageView and a
 * TextView. The static inflate and bind methods build the binding, which finds the three views,
 * clears their tags and schedules a first bind. setItem, or setVariable with id 1, stores the
 * model, observes it as local field 0 and requests a rebind; a change notice from the model with
 * field id 0 marks it dirty again. executeBindings then reads the title, image and click handler
 * and writes them into the views, reusing one OnClickListenerImpl across binds.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemHomeNavLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView img;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    private OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the item changed and 0x2 means invalidateAll ran; the start value -1 sets
     * every bit, so a bind is pending even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemHomeNavLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields the base class tracks; the item takes slot 0,
        // matching updateRegistration(0, ...) and the case in onFieldChange.
        super(bindingComponent, root, 1);
        // Fills a three-slot array from the tagged views: index 0 is the root, 1 the image and 2
        // the title text, with no included layouts and no views found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.img = (ImageView) bindings[1];
        this.img.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        // Schedules the first bind, so the views show the item, or empty values, without an
        // explicit request from the caller.
        invalidateAll();
    }

    @NonNull
    public static ItemHomeNavLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeNavLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHomeNavLayoutBinding>inflate(inflater, R.layout.item_home_nav_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomeNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeNavLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_home_nav_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHomeNavLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeNavLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this root tag; any other view, including
        // one with a null tag, fails here before the constructor casts its children.
        if (!"layout/item_home_nav_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeNavLayoutBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, dropping 0x1; this loses nothing because
            // executeBindings tests 0x1 and 0x2 together through the mask 0x3.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any other variable id is reported as not set and leaves the current item untouched.
        if (1 == variableId) {
            setItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item) {
        // Moves the change listener from the previous item to this one, so notices from the new
        // model reach onFieldChange and the old model no longer causes rebinds.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item, int fieldId) {
        // Only field id 0 marks the item dirty; returning false for any other id tells the base
        // class that no rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        android.view.View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;
        java.lang.String itemImg = null;
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item = mItem;


        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item every local stays null, so the title is cleared, loadImage receives
            // null and the row's click listener is removed.
            if (Item != null) {
                // read item.title
                itemTitle = Item.getTitle();
                // read item.img
                itemImg = Item.getImg();
                // read item::onClickItem
                if (mItemOnClickItemAndroidViewViewOnClickListener == null) {
                    mItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // For a non-null item setValue returns the shared listener, so repeated binds
                // attach the same object pointing at the latest model.
                itemOnClickItemAndroidViewViewOnClickListener = mItemOnClickItemAndroidViewViewOnClickListener.setValue(Item);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.img, itemImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            this.rootView.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ItemCardRecycleViewViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickItem(arg0);
        }

        public OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            // Returning null for a null model leaves the view with no listener, so onClick is
            // never reached with a null value.
            return value == null ? null : this;
        }
    }
}
