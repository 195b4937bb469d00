/*
 * The row list of a DataBindingAdapter, an ArrayList of any objects. It also holds the adapter it
 * was attached to, so notifyItemChanged can report appended or changed rows.
 */
package com.biz.ui.baserecycleview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The rows of a DataBindingAdapter. Once given to an adapter it can tell that adapter what changed.
 */
public class Items extends ArrayList<Object> {

    /**
     * Null until attach; DataBindingAdapter sets it in its initializer and in setItems.
     */
    private RecyclerView.Adapter adapter;

    void attach(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A collection as payload means those rows were appended at positionStart; any other payload
     * marks the one row at positionStart as changed.
     */
    public void notifyItemChanged(int positionStart, Object payload) {
        if (adapter == null) {
            // Before attach, notices are dropped without error.
            return;
        }
        if (payload instanceof Collection) {
            // The rows must already be in the list: appending 5 rows at index 10 means calling
            // this with 10 and those 5 rows.
            adapter.notifyItemRangeInserted(positionStart, ((Collection) payload).size());
        } else {
            adapter.notifyItemChanged(positionStart, payload);
        }
    }
}
