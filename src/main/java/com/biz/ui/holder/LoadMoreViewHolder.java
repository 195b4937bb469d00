/*
 * Holder for the list footer shown when there is nothing more to load; createViewHolder inflates
 * item_load_no_more_layout into the given parent.
 */
package com.biz.ui.holder;

import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseViewHolder;
import com.biz.ui.R;

public class LoadMoreViewHolder extends BaseViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    public static LoadMoreViewHolder createViewHolder(ViewGroup parent) {
        View view = BaseViewHolder.inflater(R.layout.item_load_no_more_layout, parent);

        return new LoadMoreViewHolder(view);
    }
}
