package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemFindFoodLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemFindFoodViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 发现美食模块
 */
public class ItemFindFoodBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemFindFoodViewHolder> {

    /**
     * Shares item_find_food_layout with ItemDeliciousCustomBinder, but keeps the text view
     * visible.
     */
    @Override
    public ItemFindFoodViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ItemFindFoodLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_find_food_layout, parent, false);
        // FIT_XY stretches the image to fill the view's bounds and ignores its aspect ratio.
        binding.img.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ItemFindFoodViewHolder(binding);
    }

    /**
     * All item content is bound by the holder.
     */
    @Override
    public void onBindViewHolder(ItemFindFoodViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
