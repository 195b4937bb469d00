/*
 * Sizes and binds one market card in a horizontal list. Each bind builds ConstraintLayout params
 * 143 wide via Utils.dip2px with wrap-content height, gives only position 0 a leading margin,
 * strikes through the old price and then binds the item.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.biz.util.Utils;
import com.solbefen.customer.databinding.ItemDeliciousMarketLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemDeliciousMarketViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemDeliciousMarketLayoutBinding> {

    public ItemDeliciousMarketViewHolder(ItemDeliciousMarketLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        ConstraintLayout.LayoutParams layout = new ConstraintLayout.LayoutParams(Utils.dip2px(mBinding.getRoot().getContext() , 143), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // New params on each bind keep recycled holders correct. Position 0 gets left 15, right 15
        // and bottom 36. Any other position, say 4, gets left 0 with the same right and bottom,
        // which clears a margin left by an earlier first-position bind.
        if (position == 0){
            layout.setMargins(Utils.dip2px(mBinding.getRoot().getContext() , 15) , 0 , Utils.dip2px(mBinding.getRoot().getContext() , 15) , Utils.dip2px(mBinding.getRoot().getContext() , 36));
        }else {
            layout.setMargins(0 , 0 , Utils.dip2px(mBinding.getRoot().getContext() , 15) , Utils.dip2px(mBinding.getRoot().getContext() , 36));
        }
        // These must be ConstraintLayout params to match what holds rootView in
        // item_delicious_market_layout.
        mBinding.rootView.setLayoutParams(layout);
        mBinding.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mBinding.setItem(data);
        mBinding.executePendingBindings();
    }
}
