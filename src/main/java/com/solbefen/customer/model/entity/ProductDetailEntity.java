/*
 * Read-only product record of one list item. showPrice and quantity are long, so values beyond the
 * int range still fit.
 */
package com.solbefen.customer.model.entity;

/**
 * 拼团列表项里的商品信息
 */
public class ProductDetailEntity {

    private String productName;
    private String productShowName;
    private String productLogo;
    private String note;
    private long showPrice;
    private long quantity;

    public String getProductName() {
        return productName;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public String getNote() {
        return note;
    }

    public long getShowPrice() {
        return showPrice;
    }

    public long getQuantity() {
        return quantity;
    }
}
