/*
 * Lists reason strings as single-choice rows and marks the chosen row with a check image and a
 * highlight colour. A tap stores the row's adapter position in mposition and rebinds every row.
 * Binding then copies the chosen row's text into the static selectStr, which other code can read
 * as the current choice. Until a row is tapped, the first row counts as chosen.
 */
package com.solbefen.customer.ui.order;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.customer.R;

import java.util.List;

public class OrderNoProductReasonAdapter extends RecyclerView.Adapter<OrderNoProductReasonAdapter.ViewHolder> {

    private List<String> mList;

    /**
     * A value of -1 means no row has been tapped yet, which makes row 0 the default choice.
     */
    private int mposition = -1;

    /**
     * Static, so every instance shares it and it keeps its value after the adapter is gone. It is
     * set only while the chosen row is bound, so an empty list leaves its previous value in place.
     */
    public static String selectStr = "";

    public OrderNoProductReasonAdapter(List<String> list) {
        mList = list;
    }

    @Override
    public OrderNoProductReasonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cancle_dialog_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder. getAdapterPosition reads the holder's current
        // position, so it stays correct after the holder is recycled for another row.
        holder.mListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mposition = holder.getAdapterPosition();
                holder.mListSelect.setVisibility(View.VISIBLE);
                // Rebinding all rows hides the check and resets the colour on the row chosen
                // before, so only one row stays marked.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String str = mList.get(position);
        holder.mListNameText.setText(str);

        // Example: before any tap, row 0 binds checked and selectStr becomes its text. After a tap
        // on row 2, mposition is 2, so only row 2 is checked and selectStr takes row 2's text.
        if (mposition == -1 && position == 0) {
            selectStr = str;
            holder.mListSelect.setVisibility(View.VISIBLE);
            holder.mListNameText.setTextColor(holder.itemView.getResources().getColor(R.color.color_009285));
        } else {
            if (position == mposition) {
                selectStr = str;
                holder.mListSelect.setVisibility(View.VISIBLE);
                holder.mListNameText.setTextColor(holder.itemView.getResources().getColor(R.color.color_009285));
            } else {
                holder.mListSelect.setVisibility(View.INVISIBLE);
                holder.mListNameText.setTextColor(holder.itemView.getResources().getColor(R.color.color_666666));
            }
        }

    }

    @Override
    public int getItemCount() {
        // mList is the caller's list itself, so later changes to it show up once the adapter is
        // notified.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mListNameText;
        ConstraintLayout mListLayout;
        ImageView mListSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mListNameText = (TextView) itemView.findViewById(R.id.name);
            mListLayout = (ConstraintLayout) itemView.findViewById(R.id.main);
            mListSelect = (ImageView) itemView.findViewById(R.id.check);
        }
    }
}
