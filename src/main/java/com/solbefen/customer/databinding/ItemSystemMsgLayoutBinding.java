/*
 * Binds a system-message list row to an ItemCardRecycleViewViewModel, showing its date and title
 * in two text views and making the whole row clickable. The static factories either inflate
 * item_system_msg_layout or check an existing view. setItem stores and observes the model, and
 * each change sets dirty bits and requests a rebind that executeBindings carries out. Bit 1 means
 * the item changed and bit 2 means every view must be refreshed; either leads to the same update.
 */
package com.solbefen.customer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.customer.R;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemSystemMsgLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views, so mapBindings returns just the three tagged views: the root at
     * 0, the date at 1 and the title at 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private ItemCardRecycleViewViewModel mItem;
    private long mDirtyFlags;
    /**
     * This listener is created on the first bind with a non-null item and reused after that; each
     * rebind only changes which model receives the clicks.
     */
    private ItemSystemMsgLayoutBinding.OnClickListenerImpl mItemOnClickItemAndroidViewViewOnClickListener;

    public ItemSystemMsgLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots, which matches slot 0 registered in setItem.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (TextView) bindings[1];
        // Each bound view's tag is cleared once it has been located.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first pass clears both texts and the click listener until
        // an item is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate-all flag, and it is covered by the mask 3 tested in
            // executeBindings.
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
     * Variable id 1 is the item; any other id returns false. An object of the wrong type for id 1
     * fails the cast.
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
        // Moves the change listener in slot 0 to the new model, so its property changes reach
        // onFieldChange.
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeItem;
        // Slot 0 is the only registered slot; any other slot returns false, so no rebind follows.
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
        // Only field id 0 marks the item dirty; any other property id returns false and leaves the
        // row as it is.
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
        // Copies and clears the flags under the lock, so bits set during binding survive until the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ItemCardRecycleViewViewModel item = this.mItem;
        String itemDate = null;
        String itemTitle = null;
        View.OnClickListener itemOnClickItemAndroidViewViewOnClickListener = null;
        // Values are read only when a bit is dirty and an item exists. Otherwise they stay null,
        // and the update below clears both texts and the listener.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            itemDate = item.getDate();
            itemTitle = item.getTitle();
            ItemSystemMsgLayoutBinding.OnClickListenerImpl itemOnClickItemAndroidViewViewOnClickListenerImpl = this.mItemOnClickItemAndroidViewViewOnClickListener;
            if (this.mItemOnClickItemAndroidViewViewOnClickListener == null) {
                itemOnClickItemAndroidViewViewOnClickListenerImpl = new OnClickListenerImpl();
                this.mItemOnClickItemAndroidViewViewOnClickListener = itemOnClickItemAndroidViewViewOnClickListenerImpl;
            }

            // setValue returns null for a null model; item is non-null here, so the shared
            // listener comes back.
            itemOnClickItemAndroidViewViewOnClickListener = itemOnClickItemAndroidViewViewOnClickListenerImpl.setValue(item);
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, itemDate);
            TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
            // The root LinearLayout itself takes the click.
            this.rootView.setOnClickListener(itemOnClickItemAndroidViewViewOnClickListener);
        }

    }

    @NonNull
    public static ItemSystemMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSystemMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemSystemMsgLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.item_system_msg_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSystemMsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSystemMsgLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.item_system_msg_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSystemMsgLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSystemMsgLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; any other tag throws.
        if (!"layout/item_system_msg_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemSystemMsgLayoutBinding(bindingComponent, view);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ItemCardRecycleViewViewModel value;

        public OnClickListenerImpl() {
        }

        public ItemSystemMsgLayoutBinding.OnClickListenerImpl setValue(ItemCardRecycleViewViewModel value) {
            this.value = value;
            // Returns null for a null model, so the listener is removed from the view rather than
            // set with no model to call.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Passes the clicked view to the model from the latest setValue.
            this.value.onClickItem(arg0);
        }
    }
}
