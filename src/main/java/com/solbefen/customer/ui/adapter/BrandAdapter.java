/*
 * Shows CategoryEntity items as tabs where at most one position is marked selected at a time.
 * Selection lives in a SparseBooleanArray keyed by adapter position and starts at position 0.
 * setSelected replaces it and redraws every row, and onBindViewHolder reads it to set the selected
 * state of the row and its title. Clicks go to one shared listener, which finds the row from the
 * position stored as the view tag.
 */
package com.solbefen.customer.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseRecyclerViewAdapter;
import com.biz.base.BaseViewHolder;
import com.biz.util.DrawableHelper;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CategoryEntity;

public class BrandAdapter extends BaseRecyclerViewAdapter<CategoryEntity> {

    private View.OnClickListener mOnClickListener;

    /**
     * Keyed by adapter position, not by item, so the selection stays on the same index if the data
     * changes.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public boolean isSelected(int position){
        // Positions never set read as false.
        return mSparseBooleanArray.get(position);
    }

    public void setSelected(int position){
        // Clearing first keeps the selection single: selecting 2 after 0 leaves only position 2
        // true.
        mSparseBooleanArray.clear();
        mSparseBooleanArray.put(position, true);
        // A full refresh, so the previously selected row is rebound in its unselected state.
        notifyDataSetChanged();
    }

    public BrandAdapter() {
        // Row 0 starts selected before any click.
        mSparseBooleanArray.put(0, true);
    }

    @Override
    public int getItemViewType(int position) {
      return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 uses the delicious layout; every other type uses the plain brand layout.
        return viewType == 1 ? new BaseViewHolder(inflater(R.layout.item_brand_delicious_layout, parent)) : new BaseViewHolder(inflater(R.layout.item_brand_layout, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setSelected(mSparseBooleanArray.get(position, false));

        TextView tvTitle = holder.findViewById(R.id.title);
        // The color state list switches the title between the two colors through the selected
        // state set on the next line.
        tvTitle.setTextColor(DrawableHelper.newColorStateList(R.color.color_666666, R.color.base_color));
        tvTitle.setSelected(mSparseBooleanArray.get(position, false));

        // Rows of type 1 show the icon and hide the title.
        if(getItemViewType(position) == 1) {
            if(!mSparseBooleanArray.get(position, false)) {
                holder.setViewVisible(R.id.title, View.GONE);
                holder.setViewVisible(R.id.icon, View.VISIBLE);
            } else{
                holder.setViewVisible(R.id.title, View.GONE);
                holder.setViewVisible(R.id.icon, View.VISIBLE);
            }
        }

        // Type 3 shows a fixed string from resources instead of an item name; all other types read
        // the name from getItem(position).
        if(getItemViewType(position) == 3) {
            holder.setTextView(R.id.title, getString(R.string.text_delicious));
        }
        else {
            CategoryEntity entity = getItem(position);
            holder.setTextView(R.id.title, entity.getName());
        }
        if (mOnClickListener != null) {
            // The position goes in the tag so the shared listener can tell which row was tapped.
            // The listener must be set before rows bind, because setting it does not rebind rows
            // already shown.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }


}
