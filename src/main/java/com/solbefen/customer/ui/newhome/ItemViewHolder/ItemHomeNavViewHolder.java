/*
 * Binds one home navigation entry by handing the item to the generated binding of
 * item_home_nav_layout.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemHomeNavLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemHomeNavViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemHomeNavLayoutBinding> {

    public ItemHomeNavViewHolder(ItemHomeNavLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data, int position) {
        mBinding.setItem(data);
        // Runs the binding expressions immediately, so the entry shows this item rather than the
        // one a recycled holder last held.
        mBinding.executePendingBindings();
    }
}
