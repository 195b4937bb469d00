/*
 * Abstract binder that creates a view holder of type T and fills it from an item of type D. The
 * payload overload ignores payloads and delegates to the three-argument bind unless a subclass
 * overrides it.
 */
package com.biz.ui.baserecycleview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewHolderBinder<D, T extends BindingViewHolder> {

    public abstract T createViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindViewHolder(T holder, D item, int position);


    protected void onBindViewHolder(T holder, D item, int position, List<Object> payloads) {
        onBindViewHolder(holder, item, position);
    }
}
