/*
 * Binds one module without a title by setting the item on the generated binding of
 * item_no_title_model_layout.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemNoTitleModelLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemNoTitleModelViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemNoTitleModelLayoutBinding> {

    public ItemNoTitleModelViewHolder(ItemNoTitleModelLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data, int position) {
        mBinding.setItem(data);
        // Forces the binding expressions to evaluate now, keeping a recycled holder from showing
        // its previous module.
        mBinding.executePendingBindings();
    }
}
