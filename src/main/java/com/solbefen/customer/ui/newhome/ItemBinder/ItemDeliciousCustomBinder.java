/*
 * Supplies the custom-delicious row by reusing the find-food layout with its text hidden; each
 * inflated binding is adjusted once, wrapped in an ItemDeliciousCustomViewHolder, and every bind
 * forwards the model and position to that holder.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemFindFoodLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemDeliciousCustomViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 美味定制模块，复用发现美食布局并隐藏文字
 */
public class ItemDeliciousCustomBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemDeliciousCustomViewHolder> {

    @Override
    public ItemDeliciousCustomViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ItemFindFoodLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_find_food_layout, parent, false);
        // GONE means the text takes no layout space; since this runs at creation, a recycled
        // holder keeps it hidden on later binds unless its own onBind shows it.
        binding.str.setVisibility(View.GONE);
        return new ItemDeliciousCustomViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemDeliciousCustomViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
