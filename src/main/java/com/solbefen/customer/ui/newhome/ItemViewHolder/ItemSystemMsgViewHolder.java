/*
 * Binds one row of item_system_msg_layout, created by ItemSystemMsgBinder, by setting the item on
 * its binding.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemSystemMsgLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemSystemMsgViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemSystemMsgLayoutBinding> {

    public ItemSystemMsgViewHolder(ItemSystemMsgLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        mBinding.setItem(data);
        // Running the pending bindings here fills the row immediately instead of on the next
        // frame, so no stale message shows.
        mBinding.executePendingBindings();
    }

}
