/*
 * Binds one group-buying order row by setting the item on the generated binding of
 * item_group_buying_order_layout.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemGroupBuyingOrderLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemGroupBuyingOrderViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemGroupBuyingOrderLayoutBinding> {

    public ItemGroupBuyingOrderViewHolder(ItemGroupBuyingOrderLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        mBinding.setItem(data);
        // Applies the bound values at once instead of on the next frame, so a recycled row shows
        // no stale data.
        mBinding.executePendingBindings();
    }
}
