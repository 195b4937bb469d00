/*
 * Base view holder for data-binding rows: the binding's root is the row's view, and onBind fills
 * the binding with one item and its position.
 */
package com.biz.ui.baserecycleview;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A row holding its data binding; subclasses put the row's data into the binding in onBind.
 */
public abstract class BindingViewHolder<D, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    protected B mBinding;

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }

    public abstract void onBind(D data, int position);
}
