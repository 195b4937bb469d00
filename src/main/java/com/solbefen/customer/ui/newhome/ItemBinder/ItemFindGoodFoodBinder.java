package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemFindGoodFoodLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemFindGoodFoodViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 发现美食模块
 */
public class ItemFindGoodFoodBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemFindGoodFoodViewHolder> {

    /**
     * Inflates item_find_good_food_layout, which is separate from the layout used by
     * ItemFindFoodBinder.
     */
    @Override
    public ItemFindGoodFoodViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ItemFindGoodFoodLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_find_good_food_layout, parent, false);
        return new ItemFindGoodFoodViewHolder(binding);
    }

    /**
     * All item content is bound by the holder; this binder does no extra setup.
     */
    @Override
    public void onBindViewHolder(ItemFindGoodFoodViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
