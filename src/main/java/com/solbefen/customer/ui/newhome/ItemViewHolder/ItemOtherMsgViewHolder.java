/*
 * Binds one row of item_coupon_msg_layout, the holder that ItemOtherMsgBinder creates, by setting
 * the item on the binding.
 */
package com.solbefen.customer.ui.newhome.ItemViewHolder;

import com.biz.ui.baserecycleview.BindingViewHolder;
import com.solbefen.customer.databinding.ItemCouponMsgLayoutBinding;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

public class ItemOtherMsgViewHolder extends BindingViewHolder<ItemCardRecycleViewViewModel, ItemCouponMsgLayoutBinding> {

    public ItemOtherMsgViewHolder(ItemCouponMsgLayoutBinding binding) {
        super(binding);
    }

    @Override
    public void onBind(ItemCardRecycleViewViewModel data , int position) {
        mBinding.setItem(data);
        // Evaluates the binding straight away, so a reused row never briefly shows an older
        // message.
        mBinding.executePendingBindings();
    }

}
