package com.solbefen.customer.ui.v4.entity;

/**
 * Fallback values shared by implementations that have no data of their own for progress or the
 * expiry warning.
 */
public abstract class CouponApiDefaults {

    /**
     * Zero progress for coupons that have no limit or claim count.
     */
    public static int getProgress(CouponApi api) {
        return 0;
    }


    /**
     * No expiry warning by default.
     */
    public static boolean isWarn(CouponApi api) {
        return false;
    }
}
