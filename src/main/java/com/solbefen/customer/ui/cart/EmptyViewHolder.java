/*
 * Holds the empty-cart view that the cart screen attaches as a list header when the cart has no
 * items. Its button looks up the activity's bottom navigation view and selects the first tab; if
 * that view is not found, the click does nothing.
 */
package com.solbefen.customer.ui.cart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.RxUtil;
import com.biz.widget.XTabLayoutBuilder;
import com.solbefen.customer.R;

class EmptyViewHolder extends BaseViewHolder {
    TextView mBtn = findViewById(R.id.btn_ok);
    View mEmptyView = findViewById(android.R.id.empty);
    View mIcon = findViewById(R.id.icon);

    public static EmptyViewHolder createViewHolder(ViewGroup parent) {
        return new EmptyViewHolder(inflater(R.layout.item_cart_non_layout, parent));
    }

    public EmptyViewHolder(View itemView) {
        super(itemView);

        RxUtil.click(mBtn).subscribe(s -> {
            XTabLayoutBuilder bottomNavigationView = getActivity().findViewById(R.id.design_navigation_view);
            if (bottomNavigationView != null) {
                bottomNavigationView.getTabAt(0).select();
            }
        });
    }
}
