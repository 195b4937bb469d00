/*
 * Keeps a RecyclerView's rows in a list that subclasses bind through BaseViewHolder. setList swaps
 * the list and redraws every row, and getItemCount follows the list's size.
 */
package com.biz.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list, with the maker's BaseViewHolder rows.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> mList = new ArrayList<>();

    public View inflater(int layoutId, ViewGroup parent) {
        return BaseViewHolder.inflater(layoutId, parent);
    }

    public String getString(int resId) {
        // Uses the application context, so it works without a view, but BaseApplication must
        // already have been created.
        return com.biz.application.BaseApplication.getAppContext().getString(resId);
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one so getItemCount never dereferences null, and a given
        // list is kept by reference rather than copied.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
