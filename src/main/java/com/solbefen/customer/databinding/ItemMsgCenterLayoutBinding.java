/*
 * Binds one item-card view model to a message-list row: a clickable ConstraintLayout root with a
 * header image, an unread badge and title, date and content texts. Construction finds six tagged
 * views plus a header frame found by id, then schedules a bind. setItem, or setVariable with id 1,
 * stores and observes the model, and a change notice with field id 0 marks it dirty.
 * executeBindings reads date, description, title, visibility, background drawable and click
 * handler, turns the visibility flag into VISIBLE or GONE for the badge, and writes every value to
 * its view in one pass.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemMsgCenterLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The header frame has no binding tag, so it is located by its resource id and placed in
        // slot 6 of the bindings array.
        sViewsWithIds.put(R.id.msg_header_frame, 6);
    }

    @NonNull
    public final TextView badgeUnread;
    @NonNull
    public final TextView msgContent;
    @NonNull
    public final TextView msgDate;
    @NonNull
    public final ImageView msgHeader;
    @NonNull
    public final FrameLayout msgHeaderFrame;
    @NonNull
    public final TextView msgTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    private OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks an item change and 0x2 an invalidateAll; starting at -1 sets every bit, so a
     * bind is pending from construction.
     */
    private long mDirtyFlags = -1;

    public ItemMsgCenterLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed fields; the item uses slot 0, as in updateRegistration(0,
        // ...) and onFieldChange.
        super(bindingComponent, root, 1);
        // Seven slots: 0 root, 1 header image, 2 badge, 3 title, 4 date, 5 content, and 6 the
        // frame found by id.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.badgeUnread = (TextView) bindings[2];
        this.badgeUnread.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgContent = (TextView) bindings[5];
        this.msgContent.setTag(null);
        this.msgDate = (TextView) bindings[4];
        this.msgDate.setTag(null);
        this.msgHeader = (ImageView) bindings[1];
        this.msgHeader.setTag(null);
        // The frame is bound to no expression, so its tag is left as it is, unlike the tagged
        // views around it.
        this.msgHeaderFrame = (FrameLayout) bindings[6];
        this.msgTitle = (TextView) bindings[3];
        this.msgTitle.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemMsgCenterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgCenterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMsgCenterLayoutBinding>inflate(inflater, R.layout.item_msg_center_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMsgCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgCenterLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_msg_center_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMsgCenterLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMsgCenterLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; any other view, including one
        // with a null tag, is rejected before its children are cast.
        if (!"layout/item_msg_center_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgCenterLayoutBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 replaces any pending 0x1, which is harmless because executeBindings
            // checks both bits through the mask 0x3.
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
        // Other variable ids return false and change nothing.
        if (1 == variableId) {
            setItem((com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item) {
        // Moves the change listener to the new item so that only its notices reach onFieldChange.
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
            // Snapshotting and clearing under the lock lets a change that arrives mid-bind set new
            // bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDate = null;
        int itemVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String itemDesc = null;
        android.view.View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;
        boolean itemVisibility = false;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable itemBackground = null;
        com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel Item = mItem;


        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item the texts are cleared, the header drawable is null, visibility
            // stays false so the badge is GONE, and the root's click listener is removed.
            if (Item != null) {
                // read item.date
                itemDate = Item.getDate();
                // read item.desc
                itemDesc = Item.getDesc();
                // read item.title
                itemTitle = Item.getTitle();
                // read item.visibility
                itemVisibility = Item.getVisibility();
                // read item.background
                itemBackground = Item.getBackground();
                // read item::onClickItem
                if (mItemOnClickItemAndroidViewViewOnClickListener == null) {
                    mItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                itemOnClickItemAndroidViewViewOnClickListener = mItemOnClickItemAndroidViewViewOnClickListener.setValue(Item);
            }
            // These bits change only the local copy and record which side of the visibility choice
            // was taken; mDirtyFlags is not touched.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemVisibility) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read item.visibility ? View.VISIBLE : View.GONE
            itemVisibilityViewVISIBLEViewGONE = itemVisibility ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: getVisibility() true gives View.VISIBLE and shows the badge; false, or a
            // null item, gives View.GONE, so the badge takes no space in the layout.
            this.badgeUnread.setVisibility(itemVisibilityViewVISIBLEViewGONE);
            this.mboundView0.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgContent, itemDesc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgDate, itemDate);
            // The header gets a ready Drawable from the model; a null background clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.msgHeader, itemBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.msgTitle, itemTitle);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ItemCardRecycleViewViewModel value;

        @Override
        public void onClick(android.view.View arg0) {
            // value is set before the listener is attached, because setValue returns the listener
            // only for a non-null model.
            this.value.onClickItem(arg0);
        }

        public OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            // A null model yields no listener, so the root is left unclickable instead of holding
            // a listener with a null target.
            return value == null ? null : this;
        }
    }
}
