/*
 * Read-only coupon view shared by MailCouponEntity, MineCouponEntity and RestaurantCouponEntity,
 * mostly as display strings; getProgress defaults to 0 and isWarn to false unless overridden.
 */
package com.solbefen.customer.ui.v4.entity;

public interface CouponApi {
    String getRecordingId();

    String getCouponIId();

    String getCouponCode();

    String getCouponAmount();

    String getCouponName();

    String getRhresholdDes();

    String getEffectiveDate();

    String getCouponDes();

    default int getProgress() {
        return 0;
    }

    String getProgressDes();

    /***
     * 过期优惠券提醒; none by default.
     */
    default boolean isWarn() {
        return false;
    }

    int getScoreAmount();

    String getCouponUseType();

    int getCouponStatus();
}
