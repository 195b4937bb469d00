/*
 * Serializable, read-only holder of a coupon copy's id and record status; the status is a plain
 * int whose values are not defined here.
 */
package com.solbefen.customer.ui.v4.entity;

import java.io.Serializable;

/**
 * The user's own copy of a restaurant coupon: the id the QR code and the status polling use.
 */
public class RestaurantCouponUseRecord implements Serializable {
    private String couponId;
    private int recordStatus;

    public String getCouponId() {
        return couponId;
    }

    public int getRecordStatus() {
        return recordStatus;
    }
}
