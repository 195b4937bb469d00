/*
 * Sizes and binds one card in a horizontal row. Each bind builds fresh LinearLayout params of 156
 * by 113 through Utils.dip2px, adds a leading margin only for the first position, then binds the
 * item.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import android.widget.LinearLayout;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.biz.util.Utils;
import com.solbefen.customer.databinding.ItemFindFoodLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemDeliciousCustomViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemFindFoodLayoutBinding> {

    public ItemDeliciousCustomViewHolder(ItemFindFoodLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(Utils.dip2px(mBinding.getRoot().getContext() , 156), Utils.dip2px(mBinding.getRoot().getContext() , 113));
        // Margins are rebuilt on every bind because holders are recycled. A holder first shown at
        // position 0 gets left 15; when it is reused at position 2, the else branch sets left back
        // to 0. Right 6 and bottom 40 are the same in both branches.
        if (position == 0){
            layout.setMargins(Utils.dip2px(mBinding.getRoot().getContext() , 15) , 0 , Utils.dip2px(mBinding.getRoot().getContext() , 6) , Utils.dip2px(mBinding.getRoot().getContext() , 40));
        }else {
            layout.setMargins(0 , 0 , Utils.dip2px(mBinding.getRoot().getContext() , 6) , Utils.dip2px(mBinding.getRoot().getContext() , 40));
        }
        // The params are LinearLayout params, so they must match the container that holds rootView
        // in item_find_food_layout.
        mBinding.rootView.setLayoutParams(layout);
        mBinding.setItem(data);
        mBinding.executePendingBindings();
    }
}
