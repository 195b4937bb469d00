/*
 * Binds an order-message list row to an ItemCardRecycleViewViewModel. The static inflate and bind
 * factories build the binding from the item_order_msg_layout view tree. setItem stores the model
 * and observes it, and each change sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then reads the model's status, date, background drawable and attach info, formats them, and
 * pushes them into the text views, the logo image and the click listener of the inner
 * ConstraintLayout.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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

import com.biz.util.TimeUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.MessageAttachInfo;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemOrderMsgLayoutBinding extends ViewDataBinding {

    /**
     * There are no included layouts. The map below gives views that have an id but no binding
     * expression their own slot in the array that mapBindings returns.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 12 follow the tagged bound views 0 to 8, so the array handed to mapBindings
        // needs 13 entries.
        sViewsWithIds.put(R.id.msg_order, 9);
        sViewsWithIds.put(R.id.msg_line, 10);
        sViewsWithIds.put(R.id.msg_check_tv, 11);
        sViewsWithIds.put(R.id.msg_check_img, 12);
    }

    @NonNull
    public final TextView msgCheckTv;
    @NonNull
    public final TextView msgOrderCode;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ConstraintLayout mboundView2;
    @NonNull
    public final ImageView msgLogo;
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    @NonNull
    public final ImageView msgCheckImg;
    @NonNull
    public final View msgLine;
    @NonNull
    public final LinearLayout msgOrder;
    @NonNull
    public final TextView msgTransCompany;
    @NonNull
    public final TextView msgTransNo;
    @NonNull
    public final TextView msgStatus;
    @NonNull
    public final TextView msgTime;
    @NonNull
    public final LinearLayout rootView;
    private long mDirtyFlags;
    /**
     * This listener is created on the first bind with a non-null item and kept after that; each
     * rebind only swaps the model it forwards clicks to.
     */
    private ItemOrderMsgLayoutBinding.OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;

    public ItemOrderMsgLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots this binding tracks, which matches the single
        // slot 0 that setItem registers.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Walks the tree under root and fills 13 slots: tagged bound views go at their tag index,
        // and id-only views go at the index given by sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView1 = (TextView) bindings[1];
        // Each bound view's tag is cleared once it has been located; the id-only views 9 to 12 are
        // left untouched.
        this.mboundView1.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.msgCheckImg = (ImageView) bindings[12];
        this.msgCheckTv = (TextView) bindings[11];
        this.msgLine = (View) bindings[10];
        this.msgLogo = (ImageView) bindings[5];
        this.msgLogo.setTag(null);
        this.msgOrder = (LinearLayout) bindings[9];
        this.msgOrderCode = (TextView) bindings[6];
        this.msgOrderCode.setTag(null);
        this.msgStatus = (TextView) bindings[3];
        this.msgStatus.setTag(null);
        this.msgTime = (TextView) bindings[4];
        this.msgTime.setTag(null);
        this.msgTransCompany = (TextView) bindings[7];
        this.msgTransCompany.setTag(null);
        this.msgTransNo = (TextView) bindings[8];
        this.msgTransNo.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view even before setItem
        // runs; with no item, the views receive null.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all flag. executeBindings tests the mask 3, so this bit
            // alone triggers a full update.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 1 is the item. Any other id returns false, which tells the caller this layout
     * has no such variable. An object of the wrong type for id 1 fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setItem((ItemCardRecycleViewViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable ItemCardRecycleViewViewModel Item) {
        // Moves the change listener in slot 0 from the previous model to this one, so later
        // property changes reach onFieldChange.
        this.updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies observers of this binding's item property, then schedules executeBindings.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ItemCardRecycleViewViewModel getItem() {
        return this.mItem;
    }

    /**
     * Runs when a registered observable reports a change. Slot 0 is the only slot; any other slot
     * returns false, so no rebind follows.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeItem;
        switch (localFieldId) {
            case 0:
                onChangeItem = this.onChangeItem((ItemCardRecycleViewViewModel) object, fieldId);
                break;
            default:
                onChangeItem = false;
        }

        return onChangeItem;
    }

    private boolean onChangeItem(ItemCardRecycleViewViewModel Item, int fieldId) {
        // Only field id 0 marks the item dirty. A change reported under any other property id
        // returns false and does not refresh the row.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so bits set while binding runs are kept for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemCardRecycleViewViewModel item = this.mItem;
        String itemMsgStatus = null;
        String itemDate = null;
        String itemAttachInfoTransNo = null;
        MessageAttachInfo itemAttachInfo = null;
        String itemAttachInfoTransCompany = null;
        Drawable itemBackground = null;
        View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;
        String msgOrderCodeAndroidStringTextOrderCodeItemAttachInfoOrderCode = null;
        String timeUtilFormatItemAttachInfoShippingTimeTimeUtilFORMATYYYYMMDDHHMM = null;
        String itemAttachInfoOrderCode = null;
        long itemAttachInfoShippingTime = 0L;
        // The mask 3 covers bit 1 (item changed) and bit 2 (invalidate all); either bit recomputes
        // every value.
        if ((3L & dirtyFlags) != 0L) {
            if (item != null) {
                itemMsgStatus = item.getMsgStatus();
                itemDate = item.getDate();
                itemAttachInfo = item.getAttachInfo();
                itemBackground = item.getBackground();
                ItemOrderMsgLayoutBinding.OnClickListenerImpl itemOnClickItemAndroidViewViewOnClickListenerImpl = this.mItemOnClickItemAndroidViewViewOnClickListener;
                if (this.mItemOnClickItemAndroidViewViewOnClickListener == null) {
                    itemOnClickItemAndroidViewViewOnClickListenerImpl = new OnClickListenerImpl();
                    this.mItemOnClickItemAndroidViewViewOnClickListener = itemOnClickItemAndroidViewViewOnClickListenerImpl;
                }

                // setValue returns null for a null model. Here item is non-null, so the shared
                // listener itself comes back.
                itemOnClickItemAndroidViewViewOnClickListener = itemOnClickItemAndroidViewViewOnClickListenerImpl.setValue(item);
            }

            // With no item or no attach info, the four attach values stay null and the shipping
            // time stays 0.
            if (itemAttachInfo != null) {
                itemAttachInfoTransNo = itemAttachInfo.getTransNo();
                itemAttachInfoTransCompany = itemAttachInfo.getTransCompany();
                itemAttachInfoOrderCode = itemAttachInfo.getOrderCode();
                itemAttachInfoShippingTime = itemAttachInfo.getShippingTime();
            }

            // The label from text_order_code_ is followed by the raw order code, so a code of A1
            // gives the label then A1. Java concatenation renders a null code as the text null.
            msgOrderCodeAndroidStringTextOrderCodeItemAttachInfoOrderCode = this.msgOrderCode.getResources().getString(R.string.text_order_code_) + itemAttachInfoOrderCode;
            // Formats the shipping time as year-month-day hour:minute; when attach info is absent,
            // the value passed is 0.
            timeUtilFormatItemAttachInfoShippingTimeTimeUtilFORMATYYYYMMDDHHMM = TimeUtil.format(itemAttachInfoShippingTime, "yyyy-MM-dd HH:mm");
        }

        if ((3L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, itemDate);
            // The whole inner ConstraintLayout is the clickable area, and a null listener clears
            // it.
            this.mboundView2.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
            ImageViewBindingAdapter.setImageDrawable(this.msgLogo, itemBackground);
            TextViewBindingAdapter.setText(this.msgOrderCode, msgOrderCodeAndroidStringTextOrderCodeItemAttachInfoOrderCode);
            TextViewBindingAdapter.setText(this.msgStatus, itemMsgStatus);
            TextViewBindingAdapter.setText(this.msgTime, timeUtilFormatItemAttachInfoShippingTimeTimeUtilFORMATYYYYMMDDHHMM);
            TextViewBindingAdapter.setText(this.msgTransCompany, itemAttachInfoTransCompany);
            TextViewBindingAdapter.setText(this.msgTransNo, itemAttachInfoTransNo);
        }

    }

    @NonNull
    public static ItemOrderMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemOrderMsgLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.item_order_msg_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOrderMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container. bind then
        // checks the root tag.
        return bind(inflater.inflate(R.layout.item_order_msg_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemOrderMsgLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrderMsgLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; any other tag throws instead of binding
        // the wrong view tree.
        if (!"layout/item_order_msg_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemOrderMsgLayoutBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ItemCardRecycleViewViewModel value;

        public OnClickListenerImpl() {
        }

        public ItemOrderMsgLayoutBinding.OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view's click listener is removed rather than
            // set to a listener with no model to call.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Passes the clicked view to the model from the latest setValue.
            this.value.onClickItem(arg0);
        }
    }
}
