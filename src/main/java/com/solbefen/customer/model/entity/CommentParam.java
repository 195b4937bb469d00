/*
 * Review parameters for one product of one order, filled through setters. equals and hashCode use
 * only orderCode and productId, so content and images never affect a list's contains, indexOf or
 * remove.
 */
package com.solbefen.customer.model.entity;

import java.util.List;

/**
 * One product's review as /comments/shop/add takes it. Two params for the same order and product
 * are equal, so a newer one replaces the older in a list.
 */
public class CommentParam {
    private String orderCode;
    private String productId;
    private String content;
    private List<String> images;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CommentParam)) {
            return false;
        }
        CommentParam other = (CommentParam) o;
        // String.valueOf turns a null id into the text "null", so two params with null ids compare
        // equal instead of throwing.
        return String.valueOf(orderCode).equals(String.valueOf(other.orderCode))
                && String.valueOf(productId).equals(String.valueOf(other.productId));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal params always give equal hashes.
        return String.valueOf(orderCode).hashCode() * 31 + String.valueOf(productId).hashCode();
    }
}
