/*
 * Fills a food card from one ItemCardRecycleViewViewModel: a cover image, a title and a summary,
 * plus a click handler on the root. The image comes from a string passed to the view model's
 * static loadImage. The constructor maps five views, four found by binding tag and one, str, by
 * its id, then calls invalidateAll so the first pass always runs. setItem and whole-object changes
 * on the observed item set the dirty bit. executeBindings then takes and clears the flags under
 * the lock before writing every view from the item's getters. The static inflate and bind methods
 * build instances from the layout or from an existing view.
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
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * Binds one ItemCardRecycleViewViewModel to item_find_food_layout: a cover image with title and
 * summary over it, and a root click handler.
 */
public class ItemFindFoodLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding tag to their slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // str has no bound value, so it is located by R.id.str and stored at index 4, after the
        // four tagged views.
        sViewsWithIds.put(R.id.str, 4);
    }

    @NonNull
    public final android.widget.ImageView img;
    /**
     * Title text at index 2; private because only executeBindings writes to it.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Summary text at index 3.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.RelativeLayout rootView;
    /**
     * A container with no bound value, exposed so callers can reach it.
     */
    @NonNull
    public final android.widget.LinearLayout str;
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    /**
     * Created on first use and then kept for the life of the binding.
     */
    private OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks the item as changed and 0x2 marks a full rebind. -1 forces the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemFindFoodLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves local field 0 for observing the item.
        super(bindingComponent, root, 1);
        // Five slots: indices 0 to 3 come from binding tags and 4 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.img = (android.widget.ImageView) bindings[1];
        this.img.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        // No setTag(null) here: str was found by id, so it has no binding tag to clear.
        this.str = (android.widget.LinearLayout) bindings[4];
        setRootTag(root);
        // Overwrites the initial -1 with 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment; 0x2 still passes the 0x3 test, so a dropped 0x1 costs nothing.
            mDirtyFlags = 0x2L;
        }
        // Defers executeBindings, so several changes before the next pass are handled once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Stays true from setItem or invalidateAll until executeBindings zeroes the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 (BR.item) is the only one this layout declares.
        if (1 == variableId) {
            // Another type under id 1 fails this cast with a ClassCastException.
            setItem((ItemCardRecycleViewViewModel) variable);
        } else {
            // Unknown ids are reported back as not set.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ItemCardRecycleViewViewModel Item) {
        // Local field 0 observes the current item; a new item drops the observer on the old one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 1, the item, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ItemCardRecycleViewViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 was reserved, so other local ids fall through to false.
                return onChangeItem((ItemCardRecycleViewViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(ItemCardRecycleViewViewModel Item, int fieldId) {
        // Only a whole-object change (field id 0) marks the item dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // True makes the base class request a rebind.
            return true;
        }
        // Per-property notifications are ignored; only a change of the whole item refreshes the
        // card.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy-and-zero under the lock keeps a concurrent setItem's bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read, so the whole pass uses the same item.
        ItemCardRecycleViewViewModel item = mItem;
        java.lang.String itemImg = null;
        java.lang.String itemTitle = null;
        java.lang.String itemDesc = null;
        android.view.View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;

        // Either the item bit or the full-rebind bit in 0x3 refreshes every view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemImg = item.getImg();
                itemTitle = item.getTitle();
                itemDesc = item.getDesc();
                if (mItemOnClickItemAndroidViewViewOnClickListener == null) {
                    mItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // For a non-null item setValue returns the same listener with a new target.
                itemOnClickItemAndroidViewViewOnClickListener = mItemOnClickItemAndroidViewViewOnClickListener.setValue(item);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item passes null values and clears the click handler.
            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.img, itemImg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemDesc);
            // With no item the root loses its click listener.
            this.rootView.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ItemFindFoodLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFindFoodLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFindFoodLayoutBinding>inflate(inflater, R.layout.item_find_food_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFindFoodLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFindFoodLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_find_food_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFindFoodLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFindFoodLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root inflated from any other layout lacks this tag and is refused.
        if (!"layout/item_find_food_layout_0".equals(view.getTag())) {
            // The message shows whatever tag the view carried.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFindFoodLayoutBinding(bindingComponent, view);
    }

    // Forwards clicks to the bound item; setValue returns null when there is no item.
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Target of clicks; replaced on every bind.
         */
        private ItemCardRecycleViewViewModel value;

        public OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the item's onClickItem.
            this.value.onClickItem(arg0);
        }
    }
}
