/*
 * Wraps a RecyclerView in a full-width PopupWindow. The adapter inflates the rows and leaves their
 * binding to the abstract setData, and taps go to a listener set after construction. The data is
 * copied once, so the rows shown never change afterwards.
 */
package com.solbefen.customer.ui.newhome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list under its anchor: one row of resId per item, in a list (type 2) or a
 * four-column grid, bound by the subclass's setData; a tap on a row tells the item click listener.
 */
public abstract class SpinerPopWindow<T> extends PopupWindow {
    private final SpinerAdapter spinerAdapter;

    public SpinerPopWindow(Context context, List<T> list, int resId, int type) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.WHITE);
        // Any type other than 2 gives the four-column grid.
        recyclerView.setLayoutManager(type == 2 ? new LinearLayoutManager(context) : new GridLayoutManager(context, 4));
        // The adapter copies the list, so later changes to the caller's list are not shown.
        spinerAdapter = new SpinerAdapter(context, list, resId);
        recyclerView.setAdapter(spinerAdapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable lets a tap outside dismiss the window, and focusable
        // lets the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        // Stored on the adapter and read on every tap, so it can be set or changed after the
        // window is built; while it is null, taps are ignored.
        spinerAdapter.mClickListener = listener;
    }

    /**
     * Binds the row at position.
     */
    public abstract void setData(SpinerAdapter.SpinerHolder holder, int position);

    public class SpinerAdapter extends RecyclerView.Adapter<SpinerAdapter.SpinerHolder> {
        /**
         * Copy of the constructor's list; its positions are the ones setData and the click
         * listener use.
         */
        private final List<T> spinerList = new ArrayList<>();
        private final LayoutInflater spinerInflater;
        private final int mResId;
        private ItemClickListener mClickListener;

        SpinerAdapter(Context context, List<T> list, int resId) {
            spinerList.addAll(list);
            spinerInflater = LayoutInflater.from(context);
            mResId = resId;
        }

        @Override
        public SpinerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SpinerHolder(spinerInflater.inflate(mResId, parent, false));
        }

        @Override
        public void onBindViewHolder(SpinerHolder holder, int position) {
            setData(holder, position);
            // The listener is reset on every bind and reports the item at the bound position along
            // with that position.
            holder.itemView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onItemClick(spinerList.get(position), position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return spinerList.size();
        }

        public class SpinerHolder extends RecyclerView.ViewHolder {
            SpinerHolder(View itemView) {
                super(itemView);
            }

            public <V extends View> V getView(int id) {
                return itemView.findViewById(id);
            }

            /**
             * Reads the window's copied list, so setData can fetch a row's item by the position it
             * receives.
             */
            public T getData(int position) {
                return spinerList.get(position);
            }
        }
    }
}
