/*
 * Cart answer model whose public fields take the server response. It implements CartAble with
 * plain getters for totals, status and tips, and forwards every depot-based count and id query to
 * CartAbleHelper over cartDetailRespVos. CartDataLiveData.setCartList copies its totals and depots
 * into the shared holder and uses an empty CartEntity for a cleared cart.
 */
package com.solbefen.customer.model.cart;

import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;

import java.util.ArrayList;
import java.util.List;

public class CartEntity implements CartAble {
    /**
     * Depots of the cart; this may be null in an answer, and getCartDepot turns null into an empty
     * list.
     */
    public ArrayList<CartDepotEntity> cartDetailRespVos;
    public ArrayList<ProductEntity> cartBuyAgainProductListRespVos;
    public String buyStatus;
    public boolean submit;
    public long totalPrice;
    public long totalDiscountsPrice;
    public long totalPayPrice;
    public long showPrice;
    public String tips;

    @Override
    public ArrayList<CartDepotEntity> getCartDepot() {
        // A null depot list gives a new, unstored empty list on each call, so edits to it are lost
        // and the helpers see an empty cart.
        return cartDetailRespVos == null ? Lists.newArrayList() : cartDetailRespVos;
    }

    @Override
    public long getTotalPrice() {
        return totalPrice;
    }

    @Override
    public boolean isSubmit() {
        return submit;
    }

    @Override
    public String getTips() {
        // May be null, unlike CartDataLiveData, which answers an empty string.
        return tips;
    }

    @Override
    public String getBuyStatus() {
        return this.buyStatus;
    }

    @Override
    public long getShowPrice() {
        return showPrice;
    }

    @Override
    public long getTotalDiscountsPrice() {
        return totalDiscountsPrice;
    }

    @Override
    public long getTotalPayPrice() {
        return totalPayPrice;
    }

    @Override
    public CartDepotEntity getCartDepotEntity(String depotCode) {
        return CartAbleHelper.getCartDepotEntity(this, depotCode);
    }

    @Override
    public List getPreviewIds() {
        // CartAbleHelper calls back getPreviewIds(List) with getCartDepot, which ends in the
        // two-argument helper.
        return CartAbleHelper.getPreviewIds(this);
    }

    @Override
    public List getPreviewIds(List cartDepotEntityList) {
        return CartAbleHelper.getPreviewIds(this, cartDepotEntityList);
    }

    @Override
    public List getSelectedIds() {
        return CartAbleHelper.getSelectedIds(this);
    }

    @Override
    public List getSelectedIds(String depotCode) {
        return CartAbleHelper.getSelectedIds(this, depotCode);
    }

    @Override
    public boolean isCheckAll() {
        return CartAbleHelper.isCheckAll(this);
    }

    @Override
    public int productCount() {
        return CartAbleHelper.productCount(this);
    }

    @Override
    public int productShopCount() {
        return CartAbleHelper.productShopCount(this);
    }

    @Override
    public int selectAllProductCount() {
        return CartAbleHelper.selectAllProductCount(this);
    }

    @Override
    public int selectCount() {
        return CartAbleHelper.selectCount(this);
    }

    @Override
    public int selectedDepotCount() {
        return CartAbleHelper.selectedDepotCount(this);
    }
}
