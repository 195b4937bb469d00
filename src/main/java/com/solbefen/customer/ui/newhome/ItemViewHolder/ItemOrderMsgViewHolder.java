/*
 * Binds one order-message row. ItemOrderMsgLayoutBinding receives the item, and its expressions
 * are run at once.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemOrderMsgLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemOrderMsgViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemOrderMsgLayoutBinding> {

    public ItemOrderMsgViewHolder(ItemOrderMsgLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        mBinding.setItem(data);
        // Running them synchronously means the row is complete before onBind returns, even when
        // the holder is reused.
        mBinding.executePendingBindings();
    }

}
