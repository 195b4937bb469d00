/*
 * Sizes and binds one large find-food card. Each bind sets LinearLayout params of 298 by 210
 * through Utils.dip2px, with a 15 leading margin only for the first position, and then binds the
 * item to item_find_food_layout.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import android.widget.LinearLayout;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.biz.util.Utils;
import com.solbefen.customer.databinding.ItemFindFoodLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemFindFoodViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemFindFoodLayoutBinding> {

    public ItemFindFoodViewHolder(ItemFindFoodLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data, int position) {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(Utils.dip2px(mBinding.getRoot().getContext() , 298), Utils.dip2px(mBinding.getRoot().getContext() , 210));
        // Rebuilding the margins on every bind matters for recycled holders. Position 0 gets left
        // 15, right 12 and bottom 40, and any later position such as 1 gets left 0 with the same
        // right and bottom.
        if (position == 0){
            layout.setMargins(Utils.dip2px(mBinding.getRoot().getContext() , 15) , 0 , Utils.dip2px(mBinding.getRoot().getContext() , 12) , Utils.dip2px(mBinding.getRoot().getContext() , 40));
        }else {
            layout.setMargins(0,0 , Utils.dip2px(mBinding.getRoot().getContext() , 12) , Utils.dip2px(mBinding.getRoot().getContext() , 40));
        }
        mBinding.rootView.setLayoutParams(layout);
        mBinding.setItem(data);
        mBinding.executePendingBindings();
    }
}
