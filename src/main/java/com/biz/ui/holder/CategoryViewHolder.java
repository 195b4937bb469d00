/*
 * Binds a category section: a title plus a nested grid list laid out three items per row.
 */
package com.biz.ui.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;

public class CategoryViewHolder extends BaseViewHolder {

    public TextView mTitle;
    public RecyclerView mGridview;

    public CategoryViewHolder(View itemView) {
        super(itemView);

        mTitle = (TextView) findViewById(R.id.title);
        mGridview = (RecyclerView) findViewById(R.id.gridview);
        // Nested scrolling is turned off so the inner grid leaves scrolling to its parent.
        mGridview.setNestedScrollingEnabled(false);
        mGridview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

}
