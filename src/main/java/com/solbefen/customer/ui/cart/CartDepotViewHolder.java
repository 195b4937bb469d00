/*
 * Header-row holder for the cart list; it holds the tips text and the postage strip, which
 * CartAdapter shows or hides depending on whether the cart has tips.
 */
package com.solbefen.customer.ui.cart;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.solbefen.customer.R;

class CartDepotViewHolder extends BaseViewHolder {
    TextView mIcTvMsg;
    ConstraintLayout cartLayoutPostage;

    public CartDepotViewHolder(View itemView) {
        super(itemView);
        mIcTvMsg = (TextView) findViewById(R.id.ic_tv_msg);
        cartLayoutPostage = (ConstraintLayout) findViewById(R.id.cart_layout_postage);
    }
}
