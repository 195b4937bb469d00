/*
 * Binds one item-card view model to a row with an image, a title text, a description text and a
 * clickable LinearLayout root. The static inflate and bind methods create the binding, which finds
 * four tagged views and one LinearLayout by id, then schedules a bind. setItem, or setVariable
 * with id 1, stores and observes the model, and a change notice with field id 0 marks it dirty.
 * executeBindings reads title, description, image and click handler and writes them to the views,
 * reusing one OnClickListenerImpl across binds.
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

public class ItemNoTitleModelLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The str layout has no binding tag, so it is located by resource id and stored in slot 4.
        sViewsWithIds.put(R.id.str, 4);
    }

    @NonNull
    public final ImageView img;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout str;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    private OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks an item change and 0x2 an invalidateAll; the start value -1 sets every bit, so
     * a bind is pending from construction.
     */
    private long mDirtyFlags = -1;

    public ItemNoTitleModelLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed fields; the item uses slot 0, matching
        // updateRegistration(0, ...) and onFieldChange.
        super(bindingComponent, root, 1);
        // Five slots: 0 root, 1 image, 2 title, 3 description, and 4 the str layout found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.img = (ImageView) bindings[1];
        this.img.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // str is bound to no expression, so its tag is not cleared, unlike the tagged views above.
        this.str = (LinearLayout) bindings[4];
        this.setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemNoTitleModelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNoTitleModelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemNoTitleModelLayoutBinding>inflate(inflater, R.layout.item_no_title_model_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemNoTitleModelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNoTitleModelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_no_title_model_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemNoTitleModelLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemNoTitleModelLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, or a null tag,
        // is rejected before the constructor casts its children.
        if (!"layout/item_no_title_model_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNoTitleModelLayoutBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 0x2 drops a pending 0x1, which is harmless because
            // executeBindings tests both bits through the mask 0x3.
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
        // Other variable ids return false and leave the item unchanged.
        if (1 == variableId) {
            setItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item) {
        // Moves the change listener from the old item to the new one, so later notices from the
        // new model reach onFieldChange.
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
        // Only field id 0 dirties the binding; other ids return false and cause no rebind.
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
            // Taking and clearing the flags under the lock means a change arriving during the bind
            // sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDesc = null;
        java.lang.String itemTitle = null;
        android.view.View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;
        java.lang.String itemImg = null;
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item = mItem;


        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item every local stays null, so both texts are cleared, loadImage
            // receives null and the root's click listener is removed.
            if (Item != null) {
                // read item.desc
                itemDesc = Item.getDesc();
                // read item.title
                itemTitle = Item.getTitle();
                // read item.img
                itemImg = Item.getImg();
                // read item::onClickItem
                if (mItemOnClickItemAndroidViewViewOnClickListener == null) {
                    mItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // For a non-null item this returns the shared listener, now pointing at the
                // current model, so repeated binds reuse one object.
                itemOnClickItemAndroidViewViewOnClickListener = mItemOnClickItemAndroidViewViewOnClickListener.setValue(Item);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image is handed to the model class's static loadImage together with the target
            // view, instead of being set directly here.
            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.img, itemImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDesc);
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
            // A null model yields no listener, so onClick never runs with a null value.
            return value == null ? null : this;
        }
    }
}
