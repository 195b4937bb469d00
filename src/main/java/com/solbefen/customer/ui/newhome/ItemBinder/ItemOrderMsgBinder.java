/*
 * Supplies the order-message row: createViewHolder builds an ItemOrderMsgViewHolder around a
 * data-bound item_order_msg_layout, and onBindViewHolder passes each model and position to that
 * holder, which does all field binding.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemOrderMsgLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemOrderMsgViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 消息订单提示模块
 */
public class ItemOrderMsgBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemOrderMsgViewHolder> {

    @Override
    public ItemOrderMsgViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent, since the holder's view is added to the list by
        // the caller.
        ItemOrderMsgLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_order_msg_layout, parent, false);
        return new ItemOrderMsgViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemOrderMsgViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
