/*
 * Supplies the home navigation row: createViewHolder inflates item_home_nav_layout through data
 * binding into an ItemHomeNavViewHolder, and onBindViewHolder forwards each model and position to
 * that holder, which does all the binding; no per-row setup happens here.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemHomeNavLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemHomeNavViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 首页导航模块
 */
public class ItemHomeNavBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemHomeNavViewHolder> {

    @Override
    public ItemHomeNavViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated detached from parent; whoever receives the holder attaches its view.
        ItemHomeNavLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_home_nav_layout, parent, false);
        return new ItemHomeNavViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHomeNavViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        holder.onBind(data, position);
    }
}
