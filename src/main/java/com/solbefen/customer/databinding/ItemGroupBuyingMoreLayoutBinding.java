/*
 * Binds one item view model to a card layout through Android data binding. Calling setItem, or a
 * change reported by the observed item, sets a dirty bit and requests a rebind. executeBindings
 * then reads every getter once and pushes the values into the views. A single boolean,
 * statusVisibility, switches between two display states: the countdown and the price row, or the
 * plain status text. Taps on the root view go to the item's onClickItem through one reused
 * listener. The static inflate and bind methods build an instance from the layout's root view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.widget.HoursCountTimeView;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemGroupBuyingMoreLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // img_rl is found by its resource id rather than by a tag, and it lands in slot 8 of the
        // bindings array.
        sViewsWithIds.put(R.id.img_rl, 8);
    }
    // views
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootView;
    @NonNull
    public final HoursCountTimeView downTime;
    @NonNull
    public final TextView iconStatus;
    @NonNull
    public final ImageView img;
    @NonNull
    public final RelativeLayout imgRl;
    @NonNull
    public final LinearLayout itemGroupBuyingLl;
    @NonNull
    public final TextView itemGroupBuyingPrice;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    // listeners
    private OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;

    // General Methods
    public ItemGroupBuyingMoreLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot; setItem registers the item in slot 0.
        super(bindingComponent, root, 1);
        // Walks the inflated tree into a 9-slot array. Tagged views take slots 0 to 7, and img_rl
        // takes slot 8 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.downTime = (HoursCountTimeView) bindings[6];
        // Clears the lookup tag once the view is captured. Views found by id, like imgRl below,
        // have no such tag to clear.
        this.downTime.setTag(null);
        this.iconStatus = (TextView) bindings[2];
        this.iconStatus.setTag(null);
        this.img = (ImageView) bindings[1];
        this.img.setTag(null);
        this.imgRl = (RelativeLayout) bindings[8];
        this.itemGroupBuyingLl = (LinearLayout) bindings[3];
        this.itemGroupBuyingLl.setTag(null);
        this.itemGroupBuyingPrice = (TextView) bindings[7];
        this.itemGroupBuyingPrice.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // The binding is stored on the root first. invalidateAll then schedules the first
        // executeBindings, so the views are filled even before any item is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just the full-rebind bit 0x2. The item
                // bit 0x1 is the other bit in the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from setItem, onChangeItem or invalidateAll, means a
            // binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 1 belongs to this layout. Any other id returns false so the caller
            // knows the variable was not taken.
            if (1 == variableId) {
                setItem((ItemCardRecycleViewViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable ItemCardRecycleViewViewModel Item) {
        // Moves the slot-0 observer onto the new item, dropping the old one. From now on, changes
        // the item reports arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed, then schedules a pass with the
        // 0x1 bit set.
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
            case 0 :
                // Slot 0 is the only registered observable, so every other slot id returns false.
                return onChangeItem((ItemCardRecycleViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ItemCardRecycleViewViewModel Item, int fieldId) {
        // Only field id 0 marks the item dirty. Other field ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed under the lock, so a change that lands while views are
            // being set raises a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemStatusVisibilityViewGONEViewVISIBLEMboundView5AndroidViewVisibl = 0;
        android.graphics.drawable.Drawable itemTextStatus = null;
        int itemStatusVisibilityViewVISIBLEViewGONE = 0;
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel item = mItem;
        android.graphics.drawable.Drawable itemTextBack = null;
        int itemStatusVisibilityViewVISIBLEViewINVISIBLE = 0;
        boolean itemStatusVisibility = false;
        java.lang.String itemImg = null;
        android.graphics.drawable.Drawable itemBackground = null;
        android.view.View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;
        java.lang.String itemTextStr = null;
        java.lang.CharSequence itemCharSequencePrice = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local keeps its default: null text, drawables and
                // listener, and a statusVisibility of false. The views therefore show the
                // false-state layout and the root loses its click listener.
                if (item != null) {
                    // read item.textStatus
                    itemTextStatus = item.getTextStatus();
                    // read item.textBack
                    itemTextBack = item.getTextBack();
                    // read item.statusVisibility
                    itemStatusVisibility = item.getStatusVisibility();
                    // read item.img
                    itemImg = item.getImg();
                    // read item.background
                    itemBackground = item.getBackground();
                        // read (item::onClickItem).value
                        itemOnClickItemAndroidViewViewOnClickListener = (((mItemOnClickItemAndroidViewViewOnClickListener == null) ? (mItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemOnClickItemAndroidViewViewOnClickListener).setValue(item));
                    // read item.textStr
                    itemTextStr = item.getTextStr();
                    // read item.charSequencePrice
                    itemCharSequencePrice = item.getCharSequencePrice();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemStatusVisibility) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read itemStatusVisibility ? View.GONE : View.VISIBLE
                itemStatusVisibilityViewGONEViewVISIBLEMboundView5AndroidViewVisibl = ((itemStatusVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read itemStatusVisibility ? View.VISIBLE : View.GONE
                itemStatusVisibilityViewVISIBLEViewGONE = ((itemStatusVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read itemStatusVisibility ? View.VISIBLE : View.INVISIBLE
                itemStatusVisibilityViewVISIBLEViewINVISIBLE = ((itemStatusVisibility) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example with statusVisibility true: downTime is VISIBLE, itemGroupBuyingLl is VISIBLE
        // and mboundView5 is GONE. With false: downTime is GONE, the row is INVISIBLE and
        // mboundView5 is VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.downTime.setVisibility(itemStatusVisibilityViewVISIBLEViewGONE);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.iconStatus, itemBackground);
            // iconStatus and mboundView5 both show textStr; only their visibility and backgrounds
            // differ.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.iconStatus, itemTextStr);
            // Image loading is delegated to the view model's static loadImage with the img string.
            // A null item passes null.
            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.img, itemImg);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.itemGroupBuyingLl, itemTextBack);
            // INVISIBLE rather than GONE keeps the row's space in the layout while mboundView5
            // takes over.
            this.itemGroupBuyingLl.setVisibility(itemStatusVisibilityViewVISIBLEViewINVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemGroupBuyingPrice, itemCharSequencePrice);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, itemTextStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemTextStr);
            this.mboundView5.setVisibility(itemStatusVisibilityViewGONEViewVISIBLEMboundView5AndroidViewVisibl);
            // When the item is null, the listener is null and the root stops reacting to taps.
            this.rootView.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ItemGroupBuyingMoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingMoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_group_buying_more_layout into root, or beside it, and
        // returns the matching binding.
        return DataBindingUtil.<ItemGroupBuyingMoreLayoutBinding>inflate(inflater, R.layout.item_group_buying_more_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGroupBuyingMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingMoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent or attachment, then binds the detached root directly.
        return bind(inflater.inflate(R.layout.item_group_buying_more_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGroupBuyingMoreLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingMoreLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. Any other view, including one with a null
        // tag, fails with a RuntimeException.
        if (!"layout/item_group_buying_more_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGroupBuyingMoreLayoutBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ItemCardRecycleViewViewModel value;
        public OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            // Returns null for a null item, so executeBindings sets no listener rather than one
            // that forwards to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                // Forwards the tapped view to the item most recently passed to setValue.
                this.value.onClickItem(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
