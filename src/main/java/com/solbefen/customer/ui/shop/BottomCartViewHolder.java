/*
 * bindData finds the depot's entry in the cart by depot code and shows its product count, total
 * price and whether checkout is allowed.
 */
package com.solbefen.customer.ui.shop;

import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.PriceUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartAble;
import com.solbefen.customer.model.cart.CartDepotAble;

/**
 * The cart bar under a depot's product list (layout item_shop_bottom_cart_layout): the cart icon with
 * the number of items, the depot cart's total, and the checkout button, enabled while the depot
 * cart can be submitted.
 */
public class BottomCartViewHolder extends BaseViewHolder {
    public View mShoppingCartView;
    public View mBtnBuy;
    private TextView mTvCount;
    private TextView mTvPrice;

    public BottomCartViewHolder(View itemView) {
        super(itemView);
        mShoppingCartView = findViewById(R.id.icon_cart);
        mBtnBuy = findViewById(R.id.btn_buy);
        mTvCount = findViewById(R.id.tv_count);
        mTvPrice = findViewById(R.id.tv_price);
        // Binding nulls first puts the bar into its empty state before any cart has loaded.
        bindData(null, null);
    }

    public void bindData(CartAble cartAble, String depotCode) {
        // depot is null when there is no cart, no code or no entry for that depot. The bar then
        // shows 0, a zero price and a disabled buy button.
        CartDepotAble depot = cartAble == null || depotCode == null ? null : cartAble.getCartDepotEntity(depotCode);
        int count = depot == null ? 0 : depot.productCount();
        mTvCount.setText(String.valueOf(count));
        // The count badge is hidden at 0.
        mTvCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTvPrice.setText(PriceUtil.formatRMB(depot == null ? 0L : depot.getDepotPrice()));
        mBtnBuy.setEnabled(depot != null && depot.isSubmit());
    }
}
