/*
 * Keeps the rows of a ListView or GridView in a list that subclasses render in getView. setList
 * swaps the whole list and redraws, and each row's position doubles as its id.
 */
package com.biz.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView/GridView adapter over a list.
 */
public abstract class BaseArrayListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseArrayListAdapter(Context context) {
        mContext = context;
    }

    public View inflater(int layoutId, ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // and the adapter view adds the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setList(List<T> list) {
        // A null list becomes an empty one, so getCount never dereferences null; a given list is
        // kept by reference, so later edits to it show after the next notifyDataSetChanged.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }
}
