/*
 * Shows one category card by handing the item to the generated binding of
 * item_category_model_layout.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemCategoryModelLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemCategoryModelViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemCategoryModelLayoutBinding> {

    public ItemCategoryModelViewHolder(ItemCategoryModelLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        mBinding.setItem(data);
        // Runs the binding expressions at once rather than on the next frame, so a recycled row
        // does not draw its previous item's values.
        mBinding.executePendingBindings();
    }
}
