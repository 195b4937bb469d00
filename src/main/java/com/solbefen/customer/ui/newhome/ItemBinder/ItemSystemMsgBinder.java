/*
 * Creates and binds the system-message row. createViewHolder inflates item_system_msg_layout
 * through data binding and wraps it in an ItemSystemMsgViewHolder, and onBindViewHolder hands each
 * item and position on to that holder's onBind.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemSystemMsgLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemSystemMsgViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemSystemMsgBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemSystemMsgViewHolder> {
    @Override
    public ItemSystemMsgViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // False keeps the new view detached so the caller can attach it, while parent is still
        // used to build its layout params.
        ItemSystemMsgLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_system_msg_layout, parent, false);
        return new ItemSystemMsgViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemSystemMsgViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data , position);
    }
}
