/*
 * Binds one item view model to the item_delicious_market_module_layout row. It shows title,
 * current and old price, a tag strip with text and background, an image, a countdown view and an
 * icon mask. Unlike a plain row, it also hides or shows the whole tag strip according to the
 * model's presale flag. setItem and the model's whole-object notifications set bits in mDirtyFlags
 * and request a rebind, and executeBindings reads those bits once and rewrites every view. One
 * listener object is reused across models to forward root clicks. The static inflate and bind
 * methods create instances, and bind checks the root tag first.
 */
package com.solbefen.customer.databinding;

import android.view.View;

import com.solbefen.customer.R;

public class ItemDeliciousMarketModuleLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included sub-layouts, so nothing is passed for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no expression to the last two slots of the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 and 10 follow the tagged slots 0 to 8, so mapBindings is asked for 11 slots.
        sViewsWithIds.put(R.id.img_rl, 9);
        sViewsWithIds.put(R.id.str, 10);
    }
    // views
    @android.support.annotation.NonNull
    public final com.biz.widget.HoursCountTimeView downTime;
    @android.support.annotation.NonNull
    public final android.widget.TextView iconMask;
    @android.support.annotation.NonNull
    public final android.widget.ImageView img;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout imgRl;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView3;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView4;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView6;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView7;
    @android.support.annotation.NonNull
    public final android.widget.TextView oldPrice;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout rootView;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout str;
    // variables
    @android.support.annotation.Nullable
    private com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel mItem;
    /**
     * Made lazily on the first non-null item and then only repointed, so rebinding does not
     * allocate a new listener.
     */
    private OnClickListenerImpl mItemClickListener;
    /**
     * 0x1 marks a new or changed item and 0x2 a full invalidate. The initial -1 sets every bit, so
     * the binding reports pending work before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemDeliciousMarketModuleLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Reserves one observable slot, which setItem uses as local field 0.
        super(bindingComponent, root, 1);
        // Slot numbers follow the layout order; each cast below assumes that view type and throws
        // if the layout changes.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.downTime = (com.biz.widget.HoursCountTimeView) bindings[5];
        // Tagged views have their binding tag cleared once mapped; imgRl and str, located by id,
        // keep their tags.
        this.downTime.setTag(null);
        this.iconMask = (android.widget.TextView) bindings[2];
        this.iconMask.setTag(null);
        this.img = (android.widget.ImageView) bindings[1];
        this.img.setTag(null);
        this.imgRl = (android.widget.RelativeLayout) bindings[9];
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // The price text goes to mboundView7 in slot 7 and oldPrice sits in slot 8.
        this.oldPrice = (android.widget.TextView) bindings[8];
        this.oldPrice.setTag(null);
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.str = (android.widget.LinearLayout) bindings[10];
        // Records this binding on the root so lookups on that view return this instance.
        setRootTag(root);
        // Queues the first complete bind, after which the views reflect the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; 0x2 on its own already triggers the full pass, so a
                // pending 0x1 is not needed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any change bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1, the item variable, is handled. A wrong object type makes the cast throw
        // ClassCastException, and null clears the item.
        if (1 == variableId) {
            setItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@android.support.annotation.Nullable com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item) {
        // Stops observing the old model and starts observing this one, so only the current item
        // can mark the row dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 1 changed, before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item; other ids are not observed and report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item, int fieldId) {
        // Field id 0 is a notification covering the whole object and the only one that dirties the
        // row. For example, a change reported with field id 5 returns false and the views stay as
        // they are.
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
            // Taking and zeroing the bits in one locked step lets a change made during this pass
            // schedule the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemPresaleStatusVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String textTextStr = null;
        int textIconVisibility = 0;
        int textImgIconVisibility = 0;
        boolean itemVisibility = false;
        boolean itemPresaleStatusVisibility = false;
        java.lang.String itemImg = null;
        android.graphics.drawable.Drawable itemTextBack = null;
        int textDownTimeVisibility2 = 0;
        boolean itemBtnVisibility = false;
        android.view.View.OnClickListener itemClickListenerAndroidViewViewOnClickListener = null;
        java.lang.String itemTitle = null;
        java.lang.CharSequence itemCharSequenceOldPrice = null;
        java.lang.CharSequence itemCharSequencePrice = null;
        // A local copy keeps this pass on one model even if setItem is called from another thread
        // mid-pass.
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel item = mItem;


        // Bit 0x1 or 0x2 recomputes every item-derived value together; individual properties are
        // not tracked.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all locals at their defaults: null texts, image string,
                // background and listener; iconMask, downTime and mboundView3 GONE; and
                // mboundView4 VISIBLE.
                if (item != null) {
                    // read item.textStr
                    textTextStr = item.getTextStr();
                    // read item.Visibility
                    itemVisibility = item.getVisibility();
                    // read item.presaleStatusVisibility
                    itemPresaleStatusVisibility = item.getPresaleStatusVisibility();
                    // read item.img
                    itemImg = item.getImg();
                    // read item.textBack
                    itemTextBack = item.getTextBack();
                    // read item.btnVisibility
                    itemBtnVisibility = item.getBtnVisibility();
                    // read item::onClickItem
                    itemClickListenerAndroidViewViewOnClickListener = (((mItemClickListener == null) ? (mItemClickListener = new OnClickListenerImpl()) : mItemClickListener).setValue(item));
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.CharSequenceOldPrice
                    itemCharSequenceOldPrice = item.getCharSequenceOldPrice();
                    // read item.CharSequencePrice
                    itemCharSequencePrice = item.getCharSequencePrice();
                }


                // Marks in the local flags which branch each visibility choice takes; the view
                // writes below look only at the 0x3 mask.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemVisibility) {
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    // btnVisibility shows one of two views: true gives downTime VISIBLE and
                    // mboundView4 GONE, and false gives the reverse.
                    if(itemBtnVisibility) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x40L;
                    }
                }
                // Presale false maps to GONE, so mboundView3 is removed from layout instead of
                // being left blank.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemPresaleStatusVisibility) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read item.Visibility ? View.VISIBLE : View.GONE
                textIconVisibility = (itemVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read item.btnVisibility ? View.GONE : View.VISIBLE
                textImgIconVisibility = (itemBtnVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read item.btnVisibility ? View.VISIBLE : View.GONE
                textDownTimeVisibility2 = (itemBtnVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read item.presaleStatusVisibility ? View.VISIBLE : View.GONE
                itemPresaleStatusVisibilityViewVISIBLEViewGONE = (itemPresaleStatusVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Every view is written in one block, so any dirty bit refreshes all of them.
        if ((dirtyFlags & 0x3L) != 0) {

            this.downTime.setVisibility(textDownTimeVisibility2);
            this.iconMask.setVisibility(textIconVisibility);
            // The model's static loadImage receives the image view and the image string, which is
            // null when there is no item.
            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.img, itemImg);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, itemTextBack);
            // mboundView3 takes both its background and its visibility from the item. For example,
            // visibility true, btnVisibility false and presale false give iconMask VISIBLE,
            // mboundView4 VISIBLE, downTime GONE and mboundView3 GONE.
            this.mboundView3.setVisibility(itemPresaleStatusVisibilityViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, textTextStr);
            this.mboundView4.setVisibility(textImgIconVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemCharSequencePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldPrice, itemCharSequenceOldPrice);
            // With no item the listener is null, which removes the root's click handler.
            this.rootView.setOnClickListener(itemClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel value;
        /**
         * Repoints the shared listener and returns it, or returns null for a null model so that no
         * click handler is set.
         */
        public OnClickListenerImpl setValue(com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the current model; setValue always runs before this
            // listener is attached.
            this.value.onClickItem(arg0); 
        }
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketModuleLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketModuleLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row and returns this binding, attaching the row to root
        // only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ItemDeliciousMarketModuleLayoutBinding>inflate(inflater, com.solbefen.customer.R.layout.item_delicious_market_module_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketModuleLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketModuleLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply, then relies on bind's tag
        // check.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.item_delicious_market_module_layout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketModuleLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketModuleLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's root tag makes bind throw a RuntimeException that shows the
        // tag it found.
        if (!"layout/item_delicious_market_module_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeliciousMarketModuleLayoutBinding(bindingComponent, view);
    }
}
