/*
 * Holds one coupon record with amounts as ints (fen, per the field comments) and times as longs,
 * and turns those raw fields into the display values CouponApi asks for. Amount and threshold text
 * go through PriceUtil, validity text is either a day count or a formatted date range chosen by
 * loseType, and claim progress is registerSum as a rounded percentage of limitCount. Setters fill
 * the raw fields and the CouponApi getters recompute from them on each call, so nothing is cached.
 * Equality depends only on couponId.
 */
package com.solbefen.customer.ui.v4.entity;

import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;

import java.io.Serializable;

public class MailCouponEntity implements CouponApi, Serializable {
    /**
     * Record id returned by getRecordingId; it is separate from couponId, which drives equality.
     */
    private String id;
    private int couponId;
    private String couponName;
    private String couponCode;
    /***
     * 优惠券展示名称
     */
    private String couponShowName;
    /***
     * 适用类型
     (ALL,ALL,"通用"),
     (FOOD,FOOD,"仅菜品使用"),
     (WINE,WINE,"仅饮品使用"),
     */
    private String couponUseType;
    /***
     * 优惠券面额单位分
     */
    private int denomination;
    /***
     * 优惠券限量数量
     */
    private int limitCount;
    /***
     * 优惠券渠道(CA,菜谱券)(ARSIS ,CommonCouponEnums
     */
    private String couponChannel;
    /***
     * 优惠券描述
     */
    private String couponDesc;
    /***
     * 有效期-天数
     */
    private int days;
    /***
     * 优惠券生效时间
     */
    private long effectiveTime;
    /***
     * 优惠券门槛(单位分)
     */
    private int floorSill;
    /**
     * End time, formatted by getEffectiveDate whenever loseType is not 1.
     */
    private long loseTime;
    /***
     * 优惠券有效期类型（1-->天数，2-->时间段）
     */
    private int loseType;
    private String receiveLimit;
    private boolean recieveStatus;
    /**
     * Read by getProgressDes, where a value of 3 suppresses the percentage text.
     */
    private int couponStatus;
    /**
     * Count already claimed; the numerator of the progress percentage against limitCount.
     */
    private int registerSum;
    /***
     * 用户兑换优惠券需要消耗的熊猫分
     */
    private int amonut;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getRecordingId() {
        return this.id;
    }

    @Override
    public String getCouponIId() {
        return String.valueOf(this.couponId);
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Formatting of the stored denomination is left entirely to PriceUtil.formatRMBInteger.
     */
    @Override
    public String getCouponAmount() {
        return PriceUtil.formatRMBInteger(denomination);
    }

    @Override
    public String getCouponName() {
        return couponName;
    }

    /**
     * Puts the threshold, as formatted by PriceUtil.formatInteger, between the literal prefix 满
     * and suffix 可用.
     */
    @Override
    public String getRhresholdDes() {
        return "满" + PriceUtil.formatInteger(floorSill) + "可用";
    }

    @Override
    public String getEffectiveDate() {

        // Only loseType 1 uses the day count, e.g. days 7 gives 领取后7天失效; every other value,
        // including an unset 0, falls through to the effectiveTime - loseTime range with the
        // pattern yyyy.MM.dd.
        if (loseType == 1) {
            return "领取后" + days + "天失效";
        } else {
            return TimeUtil.format(effectiveTime, "yyyy.MM.dd") + " - " + TimeUtil.format(loseTime, "yyyy.MM.dd");
        }
    }

    @Override
    public String getCouponDes() {
        return couponDesc;
    }

    @Override
    public int getProgress() {
        // The limitCount > 0 guard avoids dividing by zero; e.g. registerSum 37 of limitCount 40
        // gives 92.5, rounded to 93. A zero or negative limit, such as -1, reports 100.
        if (this.limitCount > 0) {
            double t1 = Double.valueOf(registerSum);
            double t2 = Double.valueOf(this.limitCount);
            double v = t1 / t2 * 100;
            return (int) Math.round(v);
        } else {
            return 100;
        }
    }

    @Override
    public String getProgressDes() {
        // Percentage text needs a limit above 1 and a status other than 3, e.g. 37 of 40 gives
        // 已抢购93%; a limit of -1 gives 不限量, and anything else, such as a limit of 0 or 1, or status
        // 3 with a positive limit, gives an empty string.
        if (this.limitCount > 1 && this.couponStatus != 3) {
            double t1 = Double.valueOf(registerSum);
            double t2 = Double.valueOf(this.limitCount);
            double v = t1 / t2 * 100;
            String value = "已抢购" + String.valueOf(Math.round(v)) + "%";
            return value;
        } else if (this.limitCount == -1) {
            return "不限量";
        } else {
            return "";
        }
    }

    @Override
    public int getScoreAmount() {
        return amonut;
    }

    @Override
    public String getCouponUseType() {
        // Null is mapped to an empty string, so callers always get a non-null value.
        return couponUseType == null ? "" : couponUseType;
    }

    @Override
    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponShowName() {
        return couponShowName;
    }

    public void setCouponShowName(String couponShowName) {
        this.couponShowName = couponShowName;
    }

    public void setCouponUseType(String couponUseType) {
        this.couponUseType = couponUseType;
    }

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getCouponChannel() {
        return couponChannel;
    }

    public void setCouponChannel(String couponChannel) {
        this.couponChannel = couponChannel;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getFloorSill() {
        return floorSill;
    }

    public void setFloorSill(int floorSill) {
        this.floorSill = floorSill;
    }

    public long getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(long loseTime) {
        this.loseTime = loseTime;
    }

    public int getLoseType() {
        return loseType;
    }

    public void setLoseType(int loseType) {
        this.loseType = loseType;
    }

    public String getReceiveLimit() {
        return receiveLimit;
    }

    public void setReceiveLimit(String receiveLimit) {
        this.receiveLimit = receiveLimit;
    }

    public boolean isRecieveStatus() {
        return recieveStatus;
    }

    public void setRecieveStatus(boolean recieveStatus) {
        this.recieveStatus = recieveStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getRegisterSum() {
        return registerSum;
    }

    public void setRegisterSum(int registerSum) {
        this.registerSum = registerSum;
    }

    public int getAmonut() {
        return amonut;
    }

    public void setAmonut(int amonut) {
        this.amonut = amonut;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only couponId, so two records with different ids but the same couponId
        // are equal.
        if (obj instanceof MailCouponEntity) {
            MailCouponEntity entity = (MailCouponEntity) obj;
            return this.couponId == entity.couponId;
        }
        return false;
    }

    @Override
    public boolean isWarn() {
        // Delegates to the interface default, so this class's isWarn always returns false.
        return CouponApi.super.isWarn();
    }
}
