/*
 * Creates and binds the coupon-message row. createViewHolder inflates item_coupon_msg_layout
 * through data binding and wraps it in an ItemOtherMsgViewHolder, and onBindViewHolder passes each
 * item and its position to that holder's onBind.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemCouponMsgLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemOtherMsgViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemOtherMsgBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemOtherMsgViewHolder> {
    @Override
    public ItemOtherMsgViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching the view to the caller, while parent still supplies the
        // layout params the view is inflated with.
        ItemCouponMsgLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_coupon_msg_layout, parent, false);
        return new ItemOtherMsgViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemOtherMsgViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data , position);
    }
}
