/*
 * Adapter for mixed rows: map ties an item class to a ViewHolderBinder, getItemViewType picks the
 * mapping for each item's class, and that binder both creates and binds the row. The rows live in
 * an Items list attached to this adapter, so the list can send change notices.
 */
package com.biz.ui.baserecycleview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are made by the binder mapped to each item's class; the view type of a
 * row is the index of its class in the mapping.
 */
public class DataBindingAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Kept in step with binders: the binder for classes.get(i) is binders.get(i), and i is the
     * row's view type.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ViewHolderBinder> binders = new ArrayList<>();
    private Items items = new Items();

    {
        // Attaches the default list, so notices from it reach this adapter before any setItems
        // call.
        items.attach(this);
    }

    public <T> void map(Class<? extends T> cls, ViewHolderBinder<T, ?> binder) {
        // indexOf matches the exact class, so mapping the same class again replaces its binder and
        // keeps its view type.
        int i = classes.indexOf(cls);
        if (i >= 0) {
            binders.set(i, binder);
        } else {
            classes.add(cls);
            binders.add(binder);
        }
    }

    public void setItems(Items items) {
        // null is replaced by an empty list. Nothing here refreshes the rows, so the caller must
        // notify after swapping lists.
        this.items = items == null ? new Items() : items;
        this.items.attach(this);
    }

    public Items getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> cls = items.get(position).getClass();
        for (int i = 0; i < classes.size(); i++) {
            // The first mapped class that is the item's class or a supertype wins, so order
            // matters: an Object mapping placed first would catch every item.
            if (classes.get(i).isAssignableFrom(cls)) {
                return i;
            }
        }
        throw new IllegalStateException("no binder mapped for " + cls.getName());
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is an index into binders, as returned by getItemViewType.
        return binders.get(viewType).createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // The holder's own view type selects the binder that made it.
        binders.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position), position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position, @NonNull List<Object> payloads) {
        binders.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position), position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
