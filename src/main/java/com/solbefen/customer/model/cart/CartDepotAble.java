/*
 * Base type for one depot's part of a cart. Subclasses supply the product list and depot fields,
 * and the concrete methods derive selection state and counts from that list. CartAbleHelper adds
 * these results across depots into cart-wide values.
 */
package com.solbefen.customer.model.cart;

import com.biz.model.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class CartDepotAble {
    public abstract boolean isSubmit();

    abstract public long getShowPrice();

    abstract public long getDepotPrice();

    abstract public String getDepotCode();

    abstract public String getDepotName();

    abstract public ArrayList<ProductEntity> getProducts();

    abstract public boolean isShop();

    abstract public int getProductCount();

    /**
     * True when any product is selected; a null or empty list counts as not selected.
     */
    public boolean isSelected() {
        List<ProductEntity> productEntityList = getProducts();
        if (productEntityList == null || productEntityList.size() == 0) {
            return false;
        }
        for (ProductEntity cartProductAble : productEntityList) {
            if (cartProductAble.isSelected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null or empty list counts as all selected. Products are checked in order and the first one
     * that decides the result wins, so an early product matching the first rule returns true even
     * if a later one would return false.
     */
    public boolean isSelectedAll() {
        List<ProductEntity> productEntityList = getProducts();
        if (productEntityList == null || productEntityList.size() == 0) {
            return true;
        }
        for (ProductEntity cartProductAble : productEntityList) {
            // saleStatus 为真、未 onSale 且 deficiency 的商品出现时直接视为全选
            if (cartProductAble.saleStatus && !cartProductAble.onSale && cartProductAble.deficiency) {
                return true;
            }
            // Only an unselected product that is not onSale and has deficiency set makes the
            // result false. Other unselected products are passed over, so an unselected onSale
            // product still allows true.
            if (!cartProductAble.isSelected() && !cartProductAble.onSale && cartProductAble.deficiency) {
                return false;
            }
        }

        return true;
    }

    /**
     * Counts selected product rows, whatever their quantities.
     */
    public int selectedCount() {
        int count = 0;
        List<ProductEntity> productEntityList = getProducts();
        if (productEntityList == null || productEntityList.size() == 0) {
            return 0;
        }
        for (ProductEntity cartProductAble : productEntityList) {
            if (cartProductAble.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums getQuantity over all products; for example, quantities 2 and 3 give 5.
     */
    public int productCount() {
        int count = 0;
        List<ProductEntity> productEntityList = getProducts();
        if (productEntityList == null || productEntityList.size() == 0) {
            return 0;
        }
        for (ProductEntity cartProductAble : productEntityList) {
            count += cartProductAble.getQuantity();
        }
        return count;
    }

    /**
     * Sums quantities of selected products only; a selected 2 and an unselected 3 give 2.
     */
    public int selectedProductCount() {
        int count = 0;
        List<ProductEntity> productEntityList = getProducts();
        if (productEntityList == null || productEntityList.size() == 0) {
            return 0;
        }
        for (ProductEntity cartProductAble : productEntityList) {
            if (cartProductAble.isSelected()) {
                count += cartProductAble.getQuantity();
            }
        }

        return count;
    }

}
