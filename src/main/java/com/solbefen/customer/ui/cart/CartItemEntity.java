/*
 * Wraps one row of the cart list for a multi-type adapter. A row is either a depot row (TYPE_CART)
 * that carries a CartDepotAble or a product row (TYPE_PRODUCT) that carries a ProductEntity; the
 * getter for the other kind returns null.
 */
package com.solbefen.customer.ui.cart;

import com.biz.model.entity.ProductEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solbefen.customer.model.cart.CartDepotAble;

public class CartItemEntity implements MultiItemEntity {

    public static final int TYPE_CART = 10;

    public static final int TYPE_PRODUCT = 21;

    private ProductEntity mCartProductAble;

    private CartDepotAble mCartDepotAble;

    private int itemType;

    /**
     * Leaves itemType at 0 and both payloads null.
     */
    public CartItemEntity() {
    }

    /**
     * Sets only the type; both payloads stay null.
     */
    public CartItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public CartItemEntity(ProductEntity entity) {
        this(TYPE_PRODUCT);
        mCartProductAble = entity;
    }

    public CartItemEntity(CartDepotAble entity) {
        this(TYPE_CART);
        mCartDepotAble = entity;
    }


    public ProductEntity getCartProductAble() {
        return mCartProductAble;
    }

    public CartDepotAble getCartDepot() {
        return mCartDepotAble;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
