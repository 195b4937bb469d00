/*
 * Binds one row of the message center list by setting the item on the binding of
 * item_msg_center_layout.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemMsgCenterLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemMsgCenterViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemMsgCenterLayoutBinding> {

    public ItemMsgCenterViewHolder(ItemMsgCenterLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        mBinding.setItem(data);
        // Executes the bindings right away, so the row is filled before onBind returns and no old
        // message lingers.
        mBinding.executePendingBindings();
    }

}
