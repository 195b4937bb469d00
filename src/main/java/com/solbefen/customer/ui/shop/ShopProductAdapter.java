/*
 * Binds searched products in a shop, each with a quantity stepper. The quantity shown comes from
 * the cart map when one is set, otherwise from the product itself. Logged-in users get the cart
 * value-change listener; logged-out users get a click that opens login instead.
 */
package com.solbefen.customer.ui.shop;

import android.text.TextUtils;

import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.cart.CartOnClickListener;
import com.solbefen.customer.ui.holder.ProductViewHolder;
import com.solbefen.customer.ui.login.LoginActivity;

import java.util.Map;

public class ShopProductAdapter extends ProductAdapter<ProductEntity> {

    private CartOnClickListener mCartOnClickListener;
    /**
     * Cart contents keyed by depot code and product id; while it is null, quantities come from
     * each product.
     */
    private Map<String, ProductEntity> mProductEntityMap;

    public void setProductEntityMap(Map<String, ProductEntity> productEntityMap) {
        mProductEntityMap = productEntityMap;
    }

    public ShopProductAdapter(CartOnClickListener cartOnClickListener) {
        super(R.layout.item_shop_product_cart_layout);
        mCartOnClickListener = cartOnClickListener;
    }

    @Override
    protected void convert(ProductViewHolder holder, ProductEntity item) {
        holder.bindData(item, true);
        holder.seItemViewUnClick();
        // The change listener is cleared before the number is set, and reattached only at the end
        // for logged-in users, so a recycled row never carries a listener during binding.
        holder.mNumberView.setValueChangeListener(null);
        holder.mNumberView.setTag(item);
        holder.mNumberView.setTag(item);
        if (mProductEntityMap != null) {
            // Cart entries are keyed by "depotCode-productId"
            String s = TextUtils.isEmpty(item.getDepotCode()) ? mCartOnClickListener != null ? mCartOnClickListener.depotCode : item.getDepotCode() : item.getDepotCode();

            ProductEntity cartProduct = mProductEntityMap.get(s + "-" + item.getProductId());
            if (cartProduct == null){
                // A product not in the cart shows its own quantity.
                cartProduct = item;
            }
            holder.mNumberView.setNumber(cartProduct.getQuantity());
        } else {
            holder.mNumberView.setNumber(item.getQuantity());
        }
        holder.itemView.setTag(item);

        // Login state is checked at bind time and again on click, so a user who logs out after
        // binding is still sent to login.
        if (UserModel.getInstance().isLogin()) {
            holder.mNumberView.setOnClickListener(null);
            holder.mNumberView.setValueChangeListener(mCartOnClickListener != null ? mCartOnClickListener.mNumberCartValueChangeListener : null, false);
        } else {
            holder.mNumberView.setOnClickListener(v -> {
                if (!UserModel.getInstance().isLogin()) {
                    LoginActivity.goLogin(v);
                }
            });
        }
    }
}
