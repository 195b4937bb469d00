/*
 * Shows each top-level category as a titled block with a nested RecyclerView of its children,
 * which are rendered by CategoryChildAdapter.
 */
package com.solbefen.customer.ui.category;

import android.support.v7.widget.RecyclerView;

import com.biz.ui.holder.CategoryViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CategoryEntity;

public class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, CategoryViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_category_grid_layout);
    }

    @Override
    protected void convert(CategoryViewHolder helper, CategoryEntity item) {
        helper.mTitle.setText(item.getName());

        // A null children list leaves the nested list as it is.
        if (item.children != null){
            // A recycled holder keeps its existing child adapter and only swaps in new data; a new
            // adapter is created only on a holder's first bind.
            if (helper.mGridview.getAdapter() != null) {
                CategoryChildAdapter adapter = (CategoryChildAdapter) helper.mGridview.getAdapter();
                adapter.setNewData(item.children);
            } else {
                RecyclerView recyclerView = helper.mGridview;
                CategoryChildAdapter adapter = new CategoryChildAdapter(R.layout.item_brand_product_layout);
                adapter.setNewData(item.children);
                recyclerView.setAdapter(adapter);
            }
        }

    }

}
