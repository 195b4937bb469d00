/*
 * Supplies the message-center row: a data-bound item_msg_center_layout is wrapped in an
 * ItemMsgCenterViewHolder, and every bind hands the model and position to that holder with no
 * extra work in this binder.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemMsgCenterLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemMsgCenterViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 消息提示模块
 */
public class ItemMsgCenterBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemMsgCenterViewHolder> {

    @Override
    public ItemMsgCenterViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and the view stays
        // unattached until the caller adds it.
        ItemMsgCenterLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_msg_center_layout, parent, false);
        return new ItemMsgCenterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemMsgCenterViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
