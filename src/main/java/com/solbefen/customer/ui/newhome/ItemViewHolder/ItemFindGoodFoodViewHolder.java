/*
 * Binds one entry of item_find_good_food_layout by setting the item on its generated binding.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemFindGoodFoodLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemFindGoodFoodViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemFindGoodFoodLayoutBinding> {

    public ItemFindGoodFoodViewHolder(ItemFindGoodFoodLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        mBinding.setItem(data);
        // Forces the pending binding work to run now, so the row's views hold this item's values
        // before onBind returns.
        mBinding.executePendingBindings();
    }
}
