/*
 * Binds one group-buying card model to the views of the item_group_buying_layout. The constructor
 * finds sixteen views. setItem stores the model and marks it dirty. executeBindings then copies
 * the model's texts, prices, image, backgrounds, visibility flags and click target onto those
 * views. Bit 0x1 of mDirtyFlags means the item changed and bit 0x2 means a full refresh, and
 * either bit leads to the same full rebind. Notifications from the current model reach
 * onFieldChange and set bit 0x1 again, so the card refreshes both when a new model is set and when
 * the existing one reports a change.
 */
package com.solbefen.customer.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * Keeps the card's views and the current model. Every view write happens in executeBindings, and
 * only when bit 0x1 or 0x2 is pending.
 */
public class ItemGroupBuyingLayoutBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have ids but no bound expressions; mapBindings stores each at the given
     * slot of its result array, so img lands at 13, price_ll at 14 and line_bottom at 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img, 13);
        sViewsWithIds.put(R.id.price_ll, 14);
        sViewsWithIds.put(R.id.line_bottom, 15);
    }
    // views
    @NonNull
    public final android.widget.TextView btn;
    @NonNull
    public final android.widget.TextView desc;
    /**
     * Shown only when the model's statusVisibility is true; textView4 uses the opposite rule, so
     * exactly one of the two is visible.
     */
    @NonNull
    public final com.biz.widget.HoursCountTimeView downTime;
    @NonNull
    public final android.widget.TextView iconMask;
    @NonNull
    public final android.widget.RelativeLayout img;
    @NonNull
    public final android.view.View lineBottom;
    /**
     * Filled by the model's static loadImage helper rather than by a setter on the view.
     */
    @NonNull
    private final android.widget.ImageView imageView1;
    @NonNull
    private final android.widget.LinearLayout linearLayout3;
    @NonNull
    private final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView oldPrice;
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.RelativeLayout priceLl;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootView;
    /**
     * Hidden when singleGroupPeoples is null or empty, otherwise it shows that string.
     */
    @NonNull
    public final android.widget.TextView tag;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView ysDate;
    // variables
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    /**
     * Created on the first bind with a non-null item and reused after that; each bind only swaps
     * the model it points to.
     */
    private OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemGroupBuyingLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, and slot 0 is the one setItem registers the model
        // in.
        super(bindingComponent, root, 1);
        // Slots 0 to 12 come from views tagged for binding and slots 13 to 15 from sViewsWithIds;
        // together they fill the sixteen slots requested.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btn = (android.widget.TextView) bindings[12];
        // Clearing the binding tag frees the view's tag for other use once the view has been
        // mapped; views found only by id (img, lineBottom, priceLl) are left untouched.
        this.btn.setTag(null);
        this.desc = (android.widget.TextView) bindings[7];
        this.desc.setTag(null);
        this.downTime = (com.biz.widget.HoursCountTimeView) bindings[5];
        this.downTime.setTag(null);
        this.iconMask = (android.widget.TextView) bindings[2];
        this.iconMask.setTag(null);
        this.img = (android.widget.RelativeLayout) bindings[13];
        this.lineBottom = (android.view.View) bindings[15];
        this.imageView1 = (android.widget.ImageView) bindings[1];
        this.imageView1.setTag(null);
        this.linearLayout3 = (android.widget.LinearLayout) bindings[3];
        this.linearLayout3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[4];
        this.textView4.setTag(null);
        this.oldPrice = (android.widget.TextView) bindings[11];
        this.oldPrice.setTag(null);
        this.price = (android.widget.TextView) bindings[10];
        this.price.setTag(null);
        this.priceLl = (android.widget.RelativeLayout) bindings[14];
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.tag = (android.widget.TextView) bindings[9];
        this.tag.setTag(null);
        this.title = (android.widget.TextView) bindings[6];
        this.title.setTag(null);
        this.ysDate = (android.widget.TextView) bindings[8];
        this.ysDate.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view can find it.
        setRootTag(root);
        // Schedules the first bind even if setItem is never called, so every view gets its
        // null-model defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any other pending bit; since both 0x1 and
                // 0x2 trigger the same full pass, the result is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers in setItem, onChangeItem and invalidateAll, which may run
        // on another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 1 is the same id setItem passes to notifyPropertyChanged; a value of the wrong
            // type here throws ClassCastException on the cast.
            if (1 == variableId) {
                setItem((ItemCardRecycleViewViewModel) variable);
            }
            else {
                // Unknown ids are reported back as not handled instead of throwing.
                variableSet = false;
            }
        return variableSet;
    }

    public void setItem(@Nullable ItemCardRecycleViewViewModel Item) {
        // Unregisters the previous model and starts listening to this one, so its later change
        // notifications arrive in onFieldChange as slot 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 1 changed, and the following call asks
        // for a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public ItemCardRecycleViewViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ItemCardRecycleViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ItemCardRecycleViewViewModel Item, int fieldId) {
        // Only field id 0 marks the item dirty. Returning true tells the caller a rebind is
        // needed, while other field ids are ignored.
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
            // Taking a snapshot and clearing the field under the lock means a change that arrives
            // during this pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a setItem on another thread cannot swap it
        // partway through the pass.
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel item = mItem;
        android.graphics.drawable.Drawable itemGroupBuyTextBack = null;
        java.lang.String itemSingleGroupPeoples = null;
        java.lang.String itemDesc = null;
        boolean itemStatusVisibility = false;
        int itemBtnVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String itemTitle = null;
        boolean itemVisibility = false;
        boolean itemBtnVisibility = false;
        java.lang.String itemNote = null;
        boolean itemPresaleBeginVisibility = false;
        java.lang.CharSequence itemCharSequenceOldPrice = null;
        int itemTextColor = 0;
        int itemPresaleStatusVisibilityViewVISIBLEViewGONE = 0;
        int itemStatusVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String itemImg = null;
        android.graphics.drawable.Drawable itemBackground = null;
        android.view.View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;
        boolean itemPresaleStatusVisibility = false;
        int itemStatusVisibilityViewVISIBLEViewGONE = 0;
        int itemVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String itemTextStr = null;
        int textUtilsIsEmptyItemSingleGroupPeoplesViewGONEViewVISIBLE = 0;
        java.lang.String itemStatusTextStr = null;
        int itemPresaleBeginVisibilityViewVISIBLEViewGONE = 0;
        java.lang.CharSequence itemCharSequencePrice = null;

        // Mask 0x3 covers both the item-changed and full-refresh bits; with neither set, no view
        // is written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all locals keep their defaults (null texts, false flags, colour
                // 0), and the views below get those values.
                if (item != null) {
                    // read Item.groupBuyTextBack
                    itemGroupBuyTextBack = item.getGroupBuyTextBack();
                    // read Item.singleGroupPeoples
                    itemSingleGroupPeoples = item.getSingleGroupPeoples();
                    // read Item.desc
                    itemDesc = item.getDesc();
                    // read Item.statusVisibility
                    itemStatusVisibility = item.getStatusVisibility();
                    // read Item.title
                    itemTitle = item.getTitle();
                    // read Item.visibility
                    itemVisibility = item.getVisibility();
                    // read Item.btnVisibility
                    itemBtnVisibility = item.getBtnVisibility();
                    // read Item.note
                    itemNote = item.getNote();
                    // read Item.presaleBeginVisibility
                    itemPresaleBeginVisibility = item.getPresaleBeginVisibility();
                    // read Item.charSequenceOldPrice
                    itemCharSequenceOldPrice = item.getCharSequenceOldPrice();
                    // read Item.textColor
                    itemTextColor = item.getTextColor();
                    // read Item.img
                    itemImg = item.getImg();
                    // read Item.background
                    itemBackground = item.getBackground();

                    // The cached listener is created if absent and pointed at this item; setValue
                    // hands back null only for a null item, and this branch never reaches that
                    // case.
                    itemOnClickItemAndroidViewViewOnClickListener = ((mItemOnClickItemAndroidViewViewOnClickListener == null) ? (mItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemOnClickItemAndroidViewViewOnClickListener).setValue(item);


                    // read Item.presaleStatusVisibility
                    itemPresaleStatusVisibility = item.getPresaleStatusVisibility();
                    // read Item.textStr
                    itemTextStr = item.getTextStr();
                    // read Item.statusTextStr
                    itemStatusTextStr = item.getStatusTextStr();
                    // read Item.charSequencePrice
                    itemCharSequencePrice = item.getCharSequencePrice();
                }

                // These branches record in the local copy which side of each condition was taken;
                // the extra bits are never written back to mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemStatusVisibility) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemVisibility) {
                            dirtyFlags |= 0x800L;
                    } else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemBtnVisibility) {
                            dirtyFlags |= 0x8L;
                    } else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemPresaleBeginVisibility) {
                            dirtyFlags |= 0x8000L;
                    } else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemPresaleStatusVisibility) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }
            // read TextUtils.isEmpty(Item.singleGroupPeoples)
            boolean textUtilsIsEmptyItemSingleGroupPeoples = android.text.TextUtils.isEmpty(itemSingleGroupPeoples);
                // read Item.statusVisibility ? View.GONE : View.VISIBLE
                itemStatusVisibilityViewGONEViewVISIBLE = itemStatusVisibility ? android.view.View.GONE : android.view.View.VISIBLE;
                // read Item.statusVisibility ? View.VISIBLE : View.GONE
                itemStatusVisibilityViewVISIBLEViewGONE = itemStatusVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
                // read Item.visibility ? View.VISIBLE : View.GONE
                itemVisibilityViewVISIBLEViewGONE = itemVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
                // read Item.btnVisibility ? View.VISIBLE : View.GONE
                itemBtnVisibilityViewVISIBLEViewGONE = itemBtnVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
                // read Item.presaleBeginVisibility ? View.VISIBLE : View.GONE
                itemPresaleBeginVisibilityViewVISIBLEViewGONE = itemPresaleBeginVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
                // read Item.presaleStatusVisibility ? View.VISIBLE : View.GONE
                itemPresaleStatusVisibilityViewVISIBLEViewGONE = itemPresaleStatusVisibility ? android.view.View.VISIBLE : android.view.View.GONE;

                // For example, a null or empty singleGroupPeoples sets bit 0x2000 and hides tag,
                // while "3" sets 0x1000 and shows it.
                if((dirtyFlags & 0x3L) != 0) {
                    if(textUtilsIsEmptyItemSingleGroupPeoples) {
                            dirtyFlags |= 0x2000L;
                    } else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read TextUtils.isEmpty(Item.singleGroupPeoples) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyItemSingleGroupPeoplesViewGONEViewVISIBLE = textUtilsIsEmptyItemSingleGroupPeoples ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All writes below happen together in one block, so a single dirty bit refreshes every
            // bound view.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.btn, itemBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.btn, itemTextStr);
            // With a null item this sets colour 0, which Android treats as fully transparent.
            this.btn.setTextColor(itemTextColor);
            // Every visibility rule maps true to VISIBLE and false to GONE except textView4 and
            // tag, so a null item hides btn, downTime, iconMask, linearLayout3, tag and ysDate but
            // shows textView4.
            this.btn.setVisibility(itemBtnVisibilityViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.desc, itemDesc);
            this.downTime.setVisibility(itemStatusVisibilityViewVISIBLEViewGONE);
            this.iconMask.setVisibility(itemVisibilityViewVISIBLEViewGONE);
            // The view and the URL string go to the model's static loader, which runs even when
            // itemImg is null.
            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.imageView1, itemImg);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.linearLayout3, itemGroupBuyTextBack);
            this.linearLayout3.setVisibility(itemPresaleStatusVisibilityViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, itemStatusTextStr);
            this.textView4.setVisibility(itemStatusVisibilityViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldPrice, itemCharSequenceOldPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, itemCharSequencePrice);
            // A null item passes a null listener here, which removes any click handler left from
            // an earlier model.
            this.rootView.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tag, itemSingleGroupPeoples);
            this.tag.setVisibility(textUtilsIsEmptyItemSingleGroupPeoplesViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ysDate, itemNote);
            this.ysDate.setVisibility(itemPresaleBeginVisibilityViewVISIBLEViewGONE);
        }

    }

    @NonNull
    public static ItemGroupBuyingLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the optional parent through DataBindingUtil, which builds this binding
        // for the layout's root.
        return android.databinding.DataBindingUtil.<ItemGroupBuyingLayoutBinding>inflate(inflater, com.solbefen.customer.R.layout.item_group_buying_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGroupBuyingLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the root's layout params from the XML are
        // not applied against a parent.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.item_group_buying_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGroupBuyingLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupBuyingLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries a fixed tag, and a view from another layout is rejected with a
        // RuntimeException that shows the tag it actually had.
        if (!"layout/item_group_buying_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the child views and schedules the first bind.
        return new ItemGroupBuyingLayoutBinding(bindingComponent, view);
    }

    // Forwards clicks to the bound item; setValue returns null when there is no item
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Points to the model of the last bind; it is replaced on every bind with a non-null item.
         */
        private ItemCardRecycleViewViewModel value;
        /**
         * Returning this makes it easy to chain the call during binding.
         */
        public OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the model's onClickItem; the binding clears the root's
            // listener for a null item, so a click there does not reach this with a null model.
            this.value.onClickItem(arg0);
        }
    }
}
