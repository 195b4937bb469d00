/*
 * Coupon response wrapper: a hints message string plus a generic coupons payload.
 */
package com.solbefen.customer.model.entity;

public class GetCouponData<T> {
    public String hints;
    public T coupons;
}
