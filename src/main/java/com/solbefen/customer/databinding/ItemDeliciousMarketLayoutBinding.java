/*
 * Binds one item view model to the views of the item_delicious_market_layout row. It maps the
 * inflated view tree into fields and watches the model for change notifications. On each rebind it
 * copies title, prices, tag text, background, image and visibility states onto the views. setItem
 * and the model's own notifications both set bits in mDirtyFlags and request a rebind, and
 * executeBindings later consumes those bits and writes every value at once. A click on the root
 * goes to the model through one reused listener.
 */
package com.solbefen.customer.databinding;

import android.view.View;

import com.solbefen.customer.R;

public class ItemDeliciousMarketLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, each mapped by id to a fixed slot of
     * the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 and 10 follow the tagged slots 0 to 8, giving 11 slots in all, which is the
        // count passed to mapBindings.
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
    private final android.widget.TextView mboundView8;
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
     * Created on the first bind with a non-null item and reused afterwards; only the model it
     * forwards to is swapped.
     */
    private OnClickListenerImpl mItemClickListener;
    /**
     * Bit 0x1 means the item changed and 0x2 means everything must be rebound. Starting at -1 (all
     * bits set) keeps hasPendingBindings true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemDeliciousMarketLayoutBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The last argument reserves one observable slot, which is used as local field 0 for the
        // item.
        super(bindingComponent, root, 1);
        // Each array index matches a view's position in the layout, so a cast below fails if a
        // view type in the layout changes.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.downTime = (com.biz.widget.HoursCountTimeView) bindings[5];
        // Views found by binding tag get their tag reset to null after mapping; imgRl and str,
        // found by id, keep theirs.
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
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.oldPrice = (android.widget.TextView) bindings[7];
        this.oldPrice.setTag(null);
        this.rootView = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.str = (android.widget.LinearLayout) bindings[10];
        // Links root to this binding so later lookups on the view return this instance.
        setRootTag(root);
        // Queues the first full bind; until it runs, the views show the layout's defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1 bit; that is harmless
                // because 0x2 alone already passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any change bit set since the last executeBindings is still
            // present.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the item variable. An object of another type makes the cast throw
        // ClassCastException, while null is accepted and clears the item.
        if (1 == variableId) {
            setItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@android.support.annotation.Nullable com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item) {
        // Moves the change observer from the previous model to this one, so notifications from a
        // replaced model stop marking this binding dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its item variable, id 1, changed; the rebind is
        // queued afterwards.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item registered in setItem, is observed; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item, int fieldId) {
        // Only field id 0, a change reported for the whole object, marks the item dirty. A
        // notification with any other field id returns false and queues no rebind.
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
            // Copying and clearing under the lock means a change that arrives while views update
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textTextStr = null;
        int textIconVisibility = 0;
        int textImgIconVisibility = 0;
        boolean itemVisibility = false;
        java.lang.String itemImg = null;
        android.graphics.drawable.Drawable itemTextBack = null;
        int textDownTimeVisibility2 = 0;
        boolean itemBtnVisibility = false;
        android.view.View.OnClickListener itemClickListenerAndroidViewViewOnClickListener = null;
        java.lang.String itemTitle = null;
        java.lang.CharSequence itemCharSequenceOldPrice = null;
        java.lang.CharSequence itemCharSequencePrice = null;
        // Read once, so the whole pass uses a single model even if setItem runs on another thread
        // meanwhile.
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel item = mItem;


        // Either bit 0x1 or 0x2 recomputes every item-derived value; there is no per-property
        // tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local keeps its default: texts, image string and
                // background are null, the listener is null, iconMask and downTime become GONE,
                // and mboundView4 stays VISIBLE.
                if (item != null) {
                    // read item.textStr
                    textTextStr = item.getTextStr();
                    // read item.Visibility
                    itemVisibility = item.getVisibility();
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


                // Records in the local flags which branch of each visibility choice below applies;
                // view writes are gated only by the 0x3 mask.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(itemVisibility) {
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    // btnVisibility drives two views in opposite directions: true gives downTime
                    // VISIBLE and mboundView4 GONE, and false gives the reverse.
                    if(itemBtnVisibility) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // read item.Visibility ? View.VISIBLE : View.GONE
                textIconVisibility = (itemVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read item.btnVisibility ? View.GONE : View.VISIBLE
                textImgIconVisibility = (itemBtnVisibility) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read item.btnVisibility ? View.VISIBLE : View.GONE
                textDownTimeVisibility2 = (itemBtnVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // All views are written together, so one dirty bit refreshes every text, image, background
        // and listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.downTime.setVisibility(textDownTimeVisibility2);
            this.iconMask.setVisibility(textIconVisibility);
            // Image loading is handed to the model's static loadImage with the view and the image
            // string, which is null when no item is set.
            com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel.loadImage(this.img, itemImg);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, itemTextBack);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, textTextStr);
            this.mboundView4.setVisibility(textImgIconVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, itemCharSequencePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oldPrice, itemCharSequenceOldPrice);
            // A null listener, which is what a null item gives, removes the root's click handler.
            this.rootView.setOnClickListener(itemClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel value;
        /**
         * Points the shared listener at the given model and returns itself, or returns null when
         * value is null so that no handler is installed.
         */
        public OnClickListenerImpl setValue(com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the model; setValue has already set value before this
            // listener is attached.
            this.value.onClickItem(arg0); 
        }
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component for binding adapters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row and builds this binding, attaching the row to root when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<ItemDeliciousMarketLayoutBinding>inflate(inflater, com.solbefen.customer.R.layout.item_delicious_market_layout, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketLayoutBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params are applied, then goes through
        // bind's tag check.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.item_delicious_market_layout, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketLayoutBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ItemDeliciousMarketLayoutBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag is rejected with a RuntimeException
        // that shows the tag it found.
        if (!"layout/item_delicious_market_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeliciousMarketLayoutBinding(bindingComponent, view);
    }
}
