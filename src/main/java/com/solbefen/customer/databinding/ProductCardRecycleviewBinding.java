/*
 * Binds one ProductCardDatabindingViewModel, the item variable, to the product_card_recycleview
 * layout. Its card name and column description become text, and its onClickMore handler is
 * attached to the description and "more" text views. setItem (or setVariable with id 1) stores the
 * item, registers it as observable slot 0 and raises dirty bit 0x1; a change event from the item
 * raises that bit again through onFieldChange. executeBindings snapshots the bits under
 * synchronized(this) and, when 0x1 or 0x2 is set, reads the item and pushes its values to the
 * views. The remaining views are only exposed as fields.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProductCardRecycleviewBinding extends
        ViewDataBinding {
    @Nullable
    private static final  IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3, the name, description and "more" text views whose tags the constructor
        // clears, have no entry here, so the id table starts at 4. The highest slot, 7, sets the
        // array size of 8.
        sViewsWithIds.put(com.solbefen.customer.R.id.card_line_layout, 4);
        sViewsWithIds.put(com.solbefen.customer.R.id.card_top_line, 5);
        sViewsWithIds.put(com.solbefen.customer.R.id.layout_product_card_list, 6);
        sViewsWithIds.put(com.solbefen.customer.R.id.layout_product_card_list1, 7);
    }
    // views
    @NonNull
    public final android.widget.TextView cardDescMore;
    @NonNull
    public final android.widget.TextView cardDescTv;
    @NonNull
    public final android.support.constraint.ConstraintLayout cardLineLayout;
    @NonNull
    public final android.widget.TextView cardNameTv;
    @NonNull
    public final android.view.View cardTopLine;
    @NonNull
    public final android.support.v7.widget.RecyclerView layoutProductCardList;
    @NonNull
    public final android.support.v7.widget.RecyclerView layoutProductCardList1;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    @Nullable
    private com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel mItem;
    // listeners
    private OnClickListenerImpl mItemOnClickMoreAndroidViewViewOnClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once, so every value in this pass comes from the same object.
        com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel item = mItem;
        java.lang.String cardDataDescJavaLangObjectNullCardDataDesc = null;
        java.lang.String cardName = null;
        android.view.View.OnClickListener itemOnClickMoreAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2,
        // so a full pass runs even before any item is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three locals stay null, so both texts are set to null and
                // both views get a null click listener.
                if (item != null) {
                    // read item.columnDesc
                    cardDataDescJavaLangObjectNullCardDataDesc = item.getColumnDesc();
                    // read item.cardName
                    cardName = item.getCardName();
                    // read item::onClickMore(View)
                    if (mItemOnClickMoreAndroidViewViewOnClickListener == null) {
                        // One listener object is created lazily and reused across passes; setValue
                        // points it at the current item.
                        mItemOnClickMoreAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    itemOnClickMoreAndroidViewViewOnClickListener = mItemOnClickMoreAndroidViewViewOnClickListener.setValue(item);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener is set on both the description and the "more" view, so tapping
            // either one calls item.onClickMore.
            this.cardDescMore.setOnClickListener(itemOnClickMoreAndroidViewViewOnClickListener);
            this.cardDescTv.setOnClickListener(itemOnClickMoreAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardDescTv, cardDataDescJavaLangObjectNullCardDataDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cardNameTv, cardName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The item that clicks are forwarded to. setValue returns null for a null item, so the
         * views receive no listener rather than one whose onClick would dereference null.
         */
        private com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel value;
        public OnClickListenerImpl setValue(com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMore(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    public ProductCardRecycleviewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 1, reserves one observable slot, which updateRegistration(0, ...)
        // uses for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cardDescMore = (android.widget.TextView) bindings[3];
        // The tags on the three expression-bound text views and on the root are cleared once
        // mapBindings has used them.
        this.cardDescMore.setTag(null);
        this.cardDescTv = (android.widget.TextView) bindings[2];
        this.cardDescTv.setTag(null);
        this.cardLineLayout = (android.support.constraint.ConstraintLayout) bindings[4];
        this.cardNameTv = (android.widget.TextView) bindings[1];
        this.cardNameTv.setTag(null);
        this.cardTopLine = (android.view.View) bindings[5];
        this.layoutProductCardList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.layoutProductCardList1 = (android.support.v7.widget.RecyclerView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment drops a pending 0x1, which loses nothing because the 0x3 test
                // in executeBindings treats 0x2 as a full rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable id accepted; any other id returns false and leaves the item
        // unchanged. A value of the wrong type fails the cast with ClassCastException.
        if (1 == variableId) {
            setItem((com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel Item) {
        // Registering slot 0 moves observation from any previous item to the new one, so events
        // from an old item stop reaching onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 1, the id accepted by setVariable, has
        // changed, then queues a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item registered in setItem, is observed; any other slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.solbefen.customer.ui.newhome.ProductCardViewModel.ProductCardDatabindingViewModel Item, int fieldId) {
        // Field id 0 signals a change to the whole item: it raises bit 0x1 and returns true so a
        // rebind is queued. A change to any single property id returns false and leaves the views
        // as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @NonNull
    public static ProductCardRecycleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductCardRecycleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ProductCardRecycleviewBinding)DataBindingUtil.<ProductCardRecycleviewBinding>inflate(inflater, com.solbefen.customer.R.layout.product_card_recycleview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProductCardRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductCardRecycleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the tag and constructs the binding.
        return bind(inflater.inflate(com.solbefen.customer.R.layout.product_card_recycleview, null, false), bindingComponent);
    }
    @NonNull
    public static ProductCardRecycleviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProductCardRecycleviewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag, such as a child view or an already bound root,
        // raises a RuntimeException that shows the tag found.
        if (!"layout/product_card_recycleview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductCardRecycleviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
