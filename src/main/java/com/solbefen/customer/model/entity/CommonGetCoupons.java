/*
 * Holds one integer coupon status with a getter and setter; it reads as 0 until set.
 */
package com.solbefen.customer.model.entity;

public class CommonGetCoupons {
    private int couponStatus;

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }
}
