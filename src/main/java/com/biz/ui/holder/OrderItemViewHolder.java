/*
 * Builds one shortcut entry inside a caller's container and fills it through setters that each
 * return the holder, so calls can be chained. createHolder must run first: it inflates the entry,
 * adds it to the parent and wraps it. setTitle, setIcon and setListener then act on that view.
 */
package com.biz.ui.holder;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.solbefen.customer.R;

/**
 * One entry of a row of order shortcuts: icon, title and an unread badge, added to its container
 * in equal width.
 */
public class OrderItemViewHolder extends BaseViewHolder {

    public OrderItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates an entry and appends it to the container.
     */
    public static OrderItemViewHolder createHolder(ViewGroup parent) {
        View view = inflater(R.layout.item_order_entry_layout, parent);
        // Inside a LinearLayout the entry gets zero width and weight 1, so entries share the row
        // equally; four entries each take a quarter. Other parents keep the inflated params.
        if (parent instanceof LinearLayout) {
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        parent.addView(view);
        return new OrderItemViewHolder(view);
    }

    public OrderItemViewHolder setTitle(@StringRes int title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        return this;
    }

    public OrderItemViewHolder setIcon(@DrawableRes int icon) {
        ((ImageView) findViewById(R.id.icon)).setImageResource(icon);
        return this;
    }

    public OrderItemViewHolder setListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
