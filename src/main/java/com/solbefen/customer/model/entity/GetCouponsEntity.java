/*
 * Read-only coupon record with no setters. The caller chooses which validity fields to read from
 * loseType.
 */
package com.solbefen.customer.model.entity;

/**
 * A coupon the user has just been given, as the home coupon popup lists it: its use type (DOWN,
 * DOORFILL, GIFT, EAT, CHANGE_PRICE, CHANGE_PRODUCT, FREIGHT), its terms, its amount in yuan and
 * its validity (loseType 0: effectiveTime to loseTime; 1: days after claiming).
 */
public class GetCouponsEntity {
    private long id;
    private String couponUseType;
    private String couponSpec;
    /**
     * Whole yuan: 10 means a 10-yuan coupon.
     */
    private int denomination;
    /**
     * 0 selects effectiveTime and loseTime; 1 selects days, e.g. 7 for a week after claiming.
     */
    private int loseType;
    private long effectiveTime;
    private long loseTime;
    private int days;

    public long getId() {
        return id;
    }

    public String getCouponUseType() {
        return couponUseType;
    }

    public String getCouponSpec() {
        return couponSpec;
    }

    public int getDenomination() {
        return denomination;
    }

    public int getLoseType() {
        return loseType;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getLoseTime() {
        return loseTime;
    }

    public int getDays() {
        return days;
    }
}
