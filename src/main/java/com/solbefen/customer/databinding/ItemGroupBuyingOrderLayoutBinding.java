/*
 * Binds one item view model to an order-style card through Android data binding. The layout has a
 * title, description, price, count, status text, an image with an overlay, a countdown, a time tag
 * and an action button. setItem, or a change reported by the observed item, sets a dirty bit and
 * requests a rebind. executeBindings then reads the getters and pushes the values into the views.
 * Three booleans drive visibility: visibility toggles the overlay against the button,
 * pinVisibility shows the countdown and downTimeVisible shows the time tag. Two reused listener
 * objects send root taps to onClickItem and button taps to onBtnClickItem.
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

import com.biz.widget.NewCountTimeView;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemGroupBuyingOrderLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three views are found by resource id rather than by tag, and they fill slots 11 to
        // 13 of the bindings array.
        sViewsWithIds.put(R.id.icon_rl, 11);
        sViewsWithIds.put(R.id.tv_title_ll, 12);
        sViewsWithIds.put(R.id.tv_title_tag, 13);
    }
    // views
    @NonNull
    public final NewCountTimeView downTime;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView iconMask;
    @NonNull
    public final RelativeLayout iconRl;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView statusBtn;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final ImageView timeTag;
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
    public final android.widget.TextView tvTitleTag;
    // variables
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    // listeners
    private OnClickListenerImpl mItemOnBtnClickItemAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mItemOnClickItemAndroidViewViewOnClickListener;

    // General Methods
    public ItemGroupBuyingOrderLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved; slot 0 holds the item registered by setItem.
        super(bindingComponent, root, 1);
        // Fills a 14-slot array: tagged views at 0 to 10 and id-found views at 11 to 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.downTime = (NewCountTimeView) bindings[10];
        this.downTime.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.iconMask = (TextView) bindings[2];
        this.iconMask.setTag(null);
        // iconRl, tvTitleLl and tvTitleTag are reached by id, so no lookup tag is cleared on them,
        // and no binding ever writes to them.
        this.iconRl = (RelativeLayout) bindings[11];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.statusBtn = (TextView) bindings[9];
        this.statusBtn.setTag(null);
        this.statusTv = (TextView) bindings[8];
        this.statusTv.setTag(null);
        this.timeTag = (ImageView) bindings[7];
        this.timeTag.setTag(null);
        this.tvCount = (TextView) bindings[6];
        this.tvCount.setTag(null);
        this.tvInfo = (TextView) bindings[4];
        this.tvInfo.setTag(null);
        this.tvPrice = (TextView) bindings[5];
        this.tvPrice.setTag(null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.tvTitleLl = (LinearLayout) bindings[12];
        this.tvTitleTag = (TextView) bindings[13];
        setRootTag(root);
        // Schedules the first pass, so defaults are applied before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting flags with the full-rebind bit 0x2. Either that
                // bit or the item bit 0x1 passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 1 is the item. Every other id returns false to say this layout does not
            // use it.
            if (1 == variableId) {
                setItem((ItemCardRecycleViewViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable ItemCardRecycleViewViewModel Item) {
        // Re-points the slot-0 observer at the new item, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Publishes the change of variable 1, then requests a pass with bit 0x1 set.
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
                return onChangeItem((ItemCardRecycleViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ItemCardRecycleViewViewModel Item, int fieldId) {
        // A notification with field id 0 forces a rebind. Any other field id is ignored and
        // returns false.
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
            // Snapshot-and-clear under the lock: a change during this pass sets new bits instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemPinVisibilityViewVISIBLEViewGONE = 0;
        boolean itemVisibility = false;
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel item = mItem;
        java.lang.String itemOrderStatus = null;
        java.lang.CharSequence itemCharSequenceOldPrice = null;
        java.lang.String itemDesc = null;
        java.lang.String itemTitle = null;
        int itemDownTimeVisibleViewVISIBLEViewGONE = 0;
        int itemTextColor = 0;
        int itemVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String itemImg = null;
        java.lang.String itemProductNum = null;
        android.graphics.drawable.Drawable itemBackground = null;
        int itemVisibilityViewVISIBLEViewGONE = 0;
        boolean itemDownTimeVisible = false;
        boolean itemPinVisibility = false;
        java.lang.String itemTextStr = null;
        android.view.View.OnClickListener itemOnBtnClickItemAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // If the item is null, nothing is read. The strings and listeners stay null, the
                // three booleans stay false and textColor stays 0. The button is then shown with
                // the 0 ARGB color, which is fully transparent, the overlay is GONE, and both
                // click listeners are removed.
                if (item != null) {
                    // read (item::onBtnClickItem).value
                    itemOnBtnClickItemAndroidViewViewOnClickListener = (((mItemOnBtnClickItemAndroidViewViewOnClickListener == null) ? (mItemOnBtnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemOnBtnClickItemAndroidViewViewOnClickListener).setValue(item));
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.visibility
                    itemVisibility = item.getVisibility();
                    // read item.orderStatus
                    itemOrderStatus = item.getOrderStatus();
                    // read item.charSequenceOldPrice
                    itemCharSequenceOldPrice = item.getCharSequenceOldPrice();
                    // read item.textColor
                    itemTextColor = item.getTextColor();
                    // read item.img
                    itemImg = item.getImg();
                    // read item.background
                    itemBackground = item.getBackground();
                        // read (item::onClickItem).value
                        itemOnClickItemAndroidViewViewOnClickListener = (((mItemOnClickItemAndroidViewViewOnClickListener == null) ? (mItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mItemOnClickItemAndroidViewViewOnClickListener).setValue(item));
                    // read item.pinVisibility
                    itemPinVisibility = item.getPinVisibility();
                    // read item.productNum
                    itemProductNum = item.getProductNum();
                    // read item.textStr
                    itemTextStr = item.getTextStr();
                    // read item.downTimeVisible
                    itemDownTimeVisible = item.getDownTimeVisible();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemVisibility) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemPinVisibility) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemDownTimeVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read itemVisibility ? View.GONE : View.VISIBLE
                itemVisibilityViewGONEViewVISIBLE = ((itemVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read itemVisibility ? View.VISIBLE : View.GONE
                itemVisibilityViewVISIBLEViewGONE = ((itemVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read itemPinVisibility ? View.VISIBLE : View.GONE
                itemPinVisibilityViewVISIBLEViewGONE = ((itemPinVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read itemDownTimeVisible ? View.VISIBLE : View.GONE
                itemDownTimeVisibleViewVISIBLEViewGONE = ((itemDownTimeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The countdown follows pinVisibility, not downTimeVisible; the time tag further down
            // uses downTimeVisible.
            this.downTime.setVisibility(itemPinVisibilityViewVISIBLEViewGONE);
            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.icon, itemImg);
            // Example: visibility true gives iconMask VISIBLE and statusBtn GONE, and false gives
            // the reverse. The two views are never shown together.
            this.iconMask.setVisibility(itemVisibilityViewVISIBLEViewGONE);
            // A tap anywhere on the card goes to onClickItem through OnClickListenerImpl1.
            this.rootView.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.statusBtn, itemBackground);
            // A tap on the button goes to onBtnClickItem through OnClickListenerImpl, separate
            // from the card's listener.
            this.statusBtn.setOnClickListener(itemOnBtnClickItemAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusBtn, itemTextStr);
            // textColor is used as a color int, not a resource id.
            this.statusBtn.setTextColor(itemTextColor);
            this.statusBtn.setVisibility(itemVisibilityViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, itemOrderStatus);
            this.timeTag.setVisibility(itemDownTimeVisibleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, itemProductNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, itemDesc);
            // tvPrice shows the item's charSequenceOldPrice value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, itemCharSequenceOldPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }

    @NonNull
    public static ItemGroupBuyingOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_group_buying_order_layout and returns this binding type.
        return DataBindingUtil.<ItemGroupBuyingOrderLayoutBinding>inflate(inflater, R.layout.item_group_buying_order_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGroupBuyingOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingOrderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then checks and binds the root through bind.
        return bind(inflater.inflate(R.layout.item_group_buying_order_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGroupBuyingOrderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingOrderLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, including a null tag, with a
        // RuntimeException.
        if (!"layout/item_group_buying_order_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGroupBuyingOrderLayoutBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ItemCardRecycleViewViewModel value;
        /**
         * Re-targets the single cached instance. A null item yields null, so the root gets no
         * listener.
         */
        public OnClickListenerImpl1 setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                // Sends the tapped view to the item's onClickItem.
                this.value.onClickItem(arg0); 
        }
    }
    /**
     * Bound only to statusBtn; each pass re-targets it to the current item.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ItemCardRecycleViewViewModel value;
        public OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            // Like the other listener, it returns null for a null item, which leaves statusBtn
            // with no click listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
                // Sends the tapped view to the item's onBtnClickItem.
                this.value.onBtnClickItem(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
