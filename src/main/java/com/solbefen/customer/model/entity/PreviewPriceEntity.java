/*
 * Holds the price figures of an order preview as public fields, with no calculation between them.
 */
package com.solbefen.customer.model.entity;

public class PreviewPriceEntity {

    public long totalPrice;
    public int totalWeight;
    public long finalPrice;
    public int productNumber;
    public long deliveryAmount;
    public int discountsPrice;//优惠的钱
    public long couponPrice;
}
