/*
 * Sizes and binds one tile in a horizontal group-buying row. Each bind builds ConstraintLayout
 * params 103 wide via Utils.dip2px with wrap-content height, adds a 15 leading margin only for the
 * first position, then binds the item.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import android.support.constraint.ConstraintLayout;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.biz.util.Utils;
import com.solbefen.customer.databinding.ItemGroupBuyingMoreLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemGroupBuyingMoreModuleViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemGroupBuyingMoreLayoutBinding> {

    public ItemGroupBuyingMoreModuleViewHolder(ItemGroupBuyingMoreLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data, int position) {
        ConstraintLayout.LayoutParams layout = new ConstraintLayout.LayoutParams(Utils.dip2px(mBinding.getRoot().getContext() , 103), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Margins are set on every bind so a reused holder drops an earlier leading margin.
        // Position 0 gets left 15, right 9 and bottom 36; position 5, for instance, gets left 0,
        // right 9 and bottom 36.
        if (position == 0){
            layout.setMargins(Utils.dip2px(mBinding.getRoot().getContext() , 15) , 0 , Utils.dip2px(mBinding.getRoot().getContext() , 9) , Utils.dip2px(mBinding.getRoot().getContext() , 36));
        }else {
            layout.setMargins(0 , 0 , Utils.dip2px(mBinding.getRoot().getContext() , 9) , Utils.dip2px(mBinding.getRoot().getContext() , 36));
        }
        mBinding.rootView.setLayoutParams(layout);
        mBinding.setItem(data);
        mBinding.executePendingBindings();
    }
}
