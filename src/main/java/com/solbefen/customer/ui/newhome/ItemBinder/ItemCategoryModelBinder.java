/*
 * Supplies the category-module row: createViewHolder inflates item_category_model_layout through
 * data binding and wraps it in an ItemCategoryModelViewHolder, and onBindViewHolder passes each
 * ItemCardRecycleViewViewModel and its position straight to that holder, which does all the field
 * binding.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemCategoryModelLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemCategoryModelViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 分类模块
 */
public class ItemCategoryModelBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemCategoryModelViewHolder> {

    @Override
    public ItemCategoryModelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToParent is false because the view goes back inside the holder and is attached by
        // the caller, not added to parent here.
        ItemCategoryModelLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_category_model_layout, parent, false);
        return new ItemCategoryModelViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemCategoryModelViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
