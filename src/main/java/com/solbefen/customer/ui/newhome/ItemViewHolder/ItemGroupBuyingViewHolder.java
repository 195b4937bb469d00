/*
 * Binds one group-buying card, drawing its old price with a strike-through line and then setting
 * the item on the binding.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import android.graphics.Paint;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemGroupBuyingLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemGroupBuyingViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemGroupBuyingLayoutBinding> {

    public ItemGroupBuyingViewHolder(ItemGroupBuyingLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        // Set on every bind, ahead of the item values, so each reused holder keeps the old price
        // crossed out.
        mBinding.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.setItem(data);
        mBinding.executePendingBindings();
    }
}
