/*
 * Binds one product card of item_delicious_market_module_layout, marking its old price as struck
 * through before the item is set.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import android.graphics.Paint;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemDeliciousMarketModuleLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemDeliciousMarketModuleViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemDeliciousMarketModuleLayoutBinding> {

    public ItemDeliciousMarketModuleViewHolder(ItemDeliciousMarketModuleLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        // Applied on each bind, before the item values are bound, so every reuse of the holder
        // shows the old price crossed out.
        mBinding.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.setItem(data);
        mBinding.executePendingBindings();
    }
}
