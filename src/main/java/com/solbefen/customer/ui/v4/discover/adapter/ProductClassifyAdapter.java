/*
 * Lists category names and recolours the one at the selected index; selectItem rebinds every row,
 * and only when the index actually changes.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;

/**
 * The category names beside a store's products; the selected one is shown highlighted, and a tap
 * on a name is reported as a child click on R.id.item.
 */
public class ProductClassifyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mSelected;

    public ProductClassifyAdapter() {
        super(R.layout.discover_item_classify);
    }

    public void selectItem(int position) {
        if (position != mSelected) {
            mSelected = position;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The adapter position counts header views, so they are subtracted to get the data index;
        // with one header, position 3 is item 2.
        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == mSelected;
        helper.setText(R.id.item, item);
        helper.setTextColor(R.id.item, Color.parseColor(selected ? "#009285" : "#666666"));
        helper.getView(R.id.item).setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        // Registered on every bind so the adapter's child click listener receives taps on the
        // name.
        helper.addOnClickListener(R.id.item);
    }
}
