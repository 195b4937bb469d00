/*
 * Supplies the module row without a title: createViewHolder inflates item_no_title_model_layout
 * into an ItemNoTitleModelViewHolder, and each bind delegates the model and position to that
 * holder unchanged.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemNoTitleModelLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemNoTitleModelViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 无标题模块
 */
public class ItemNoTitleModelBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemNoTitleModelViewHolder> {

    @Override
    public ItemNoTitleModelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is not added to parent here; parent is only used to build its layout
        // parameters.
        ItemNoTitleModelLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_no_title_model_layout, parent, false);
        return new ItemNoTitleModelViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemNoTitleModelViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
