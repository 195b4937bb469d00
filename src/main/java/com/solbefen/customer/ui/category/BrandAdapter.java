/*
 * Lists category entities plus one extra trailing row, and tracks one selected position in a
 * sparse boolean map that starts with position 0 selected. Callers install a shared click
 * listener. Each bound row stores its adapter position as the view tag, so that listener can tell
 * which row was clicked. setSelected clears the map, marks the new position and rebinds every row.
 * The selection drives both the row's selected state and the title's color state list.
 */
package com.solbefen.customer.ui.category;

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
     * After any setSelected call this holds at most one true entry; positions that were never set
     * read as false.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();


    public void setOnClickListener(View.OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    /**
     * Positions that were never marked return false.
     */
    public boolean isSelected(int pos){
        return mSparseBooleanArray.get(pos);
    }

    /**
     * Clearing first keeps the selection single; notifyDataSetChanged rebinds every row because
     * the previously selected position is not kept anywhere else.
     */
    public void setSelected(int pos){
        mSparseBooleanArray.clear();
        mSparseBooleanArray.put(pos,true);
        notifyDataSetChanged();
    }

    public BrandAdapter(){
        // The first row starts out selected before any data arrives.
        mSparseBooleanArray.put(0,true);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the extra row and reports type 3; every other position uses the
        // base class type.
        return position == getItemCount() - 1 ? 3 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One more than the data size, so with empty data the count is 1 and only the extra row is
        // shown.
        return super.getItemCount() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            return new BaseViewHolder(inflater(R.layout.item_brand_delicious_layout, parent));
        } else {
            return new BaseViewHolder(inflater(R.layout.item_brand_layout, parent));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.itemView.setSelected(mSparseBooleanArray.get(position, false));
        TextView tvTitle = (TextView) holder.findViewById(R.id.title);
        // The text color follows the selected state set on the next line, switching between grey
        // and the base color through the state list.
        tvTitle.setTextColor(DrawableHelper.newColorStateList(R.color.color_666666, R.color.base_color));
        tvTitle.setSelected(mSparseBooleanArray.get(position, false));

        if (getItemViewType(position) == 1){
            if (!mSparseBooleanArray.get(position, false)){
                holder.setViewVisible(R.id.title, View.GONE);
                holder.setViewVisible(R.id.icon, View.VISIBLE);
            } else {
                holder.setViewVisible(R.id.title, View.GONE);
                holder.setViewVisible(R.id.icon, View.VISIBLE);
            }
        }

        // The extra row has no entity behind it, so it shows a fixed string; getItem at that
        // position would index one past the data.
        if (getItemViewType(position) == 3){
            holder.setTextView(R.id.title, getString(R.string.text_delicious));
        } else {
            CategoryEntity entity = getItem(position);
            holder.setTextView(R.id.title, entity.getName());
        }

        // With no listener set, rows get neither the position tag nor a click handler.
        if (mOnClickListener != null){
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

}
