/*
 * Holds one restaurant coupon with amounts as floats, times as longs and claim counts, and derives
 * the CouponApi display values from them. Amount and threshold are shown as truncated whole
 * numbers, the threshold joined with a range label from getUseRangeString, and validity as a
 * formatted start-end range. Claim progress is receiveSum as a rounded percentage of allSum, and
 * the reported status is recordStatus. The coupon id comes from the first use record or else
 * recordCouponId, while equality relies on couponCode alone.
 */
package com.solbefen.customer.ui.v4.entity;

import android.text.TextUtils;

import com.biz.util.TimeUtil;
import com.biz.util.Utils;

import java.io.Serializable;
import java.util.List;

public class RestaurantCouponEntity implements CouponApi, Serializable {
    private int id;
    private float couponAmount;
    private String couponName;
    private String couponCode;
    /***
     *3->again_recommend
     */
    private String recordCouponId;
    /***
     * 仓库id
     */
    private long depotId;
    /***
     * 仓库名称
     */
    private String depotName;
    /***
     * 仓库code
     */
    private String depotCode;

    /**
     * Bounds of the validity window, formatted by getEffectiveDate with the pattern yyyy.MM.dd.
     */
    private long startTime;
    private long endTime;
    private long applayTime;
    //优惠券类型:1-新人优惠券 2-商家指定用户 3-店长补贴优惠券
    private int couponType;
    //报名商家设置的优惠券金额
    private float needPayAmount;
    //优惠券使用范围：1-通用 ；2- 仅菜品使用 ; 3-仅饮品使用',
    private int useRange;
    //优惠券满减门槛
    private float thresholdAmount;
    //1待领取；2已领取；3.使用中；4.已使用；5.已过期;6.提前抢光
    private int couponStatus;
    //优惠券使用规则
    private String useRuleDesc;
    //是否是会员权益券:0:是；1：否
    private int isRecord;
    //已领取数量
    private int receiveSum;
    //总数量
    private int allSum;
    /**
     * Status returned by getCouponStatus; a value of 4 also hides the progress text.
     */
    private int recordStatus;
    //商户端领取熊猫分数
    private int scoreAmount;
    /**
     * Use records; when the list is not empty, its first entry supplies getCouponIId.
     */
    private List<RestaurantCouponUseRecord> userRecords;
    //是否快过期了
    private int isSoonOverdue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getRecordingId() {
        // No record id is kept for this coupon type, so null is returned.
        return null;
    }

    @Override
    public String getCouponIId() {
        // Order of preference: the first use record's couponId, then recordCouponId if TextUtils
        // finds it non-null and non-empty, else an empty string.
        return !Utils.isEmpty(userRecords) ?
                userRecords.get(0).getCouponId() :
                !TextUtils.isEmpty(recordCouponId) ?
                        recordCouponId : "";
    }

    public void setRecordCouponId(String recordCouponId) {
        this.recordCouponId = recordCouponId;
    }

    @Override
    public String getCouponCode() {
        return couponCode;
    }

    @Override
    public String getCouponAmount() {
        // The int cast drops the fraction toward zero, e.g. 12.9 shows as ¥12 and 0.5 as ¥0.
        return "¥" + (int) couponAmount;
    }

    @Override
    public String getCouponName() {
        return couponName;
    }

    @Override
    public String getRhresholdDes() {
        // The threshold is truncated the same way and followed by two spaces and the range label,
        // e.g. 100.5 with useRange 2 gives 满100可用  仅菜品使用; an unknown range leaves only the
        // trailing spaces.
        return "满" + (int) thresholdAmount + "可用" + "  " + getUseRangeString();
    }

    @Override
    public String getEffectiveDate() {
        return TimeUtil.format(startTime, "yyyy.MM.dd") + " - " + TimeUtil.format(endTime, "yyyy.MM.dd");
    }

    @Override
    public String getCouponDes() {
        return useRuleDesc;
    }

    @Override
    public int getProgress() {
        // allSum > 0 guards the division; 5 received of 8 gives 62.5, rounded to 63, while an
        // allSum of 0 reports 100.
        if (allSum > 0) {
            double t1 = Double.valueOf(receiveSum);
            double t2 = Double.valueOf(allSum);
            double v = t1 / t2 * 100;
            return (int) Math.round(v);
        } else {
            return 100;
        }
    }

    @Override
    public String getProgressDes() {
        // Text needs allSum above 1 and recordStatus other than 4, e.g. 5 of 8 gives 已抢购63%; every
        // other case gives an empty string.
        if (allSum > 1 && recordStatus != 4) {
            double t1 = Double.valueOf(receiveSum);
            double t2 = Double.valueOf(allSum);
            double v = t1 / t2 * 100;
            String value = "已抢购" + String.valueOf(Math.round(v)) + "%";
            return value;
        } else {
            return "";
        }
    }

    @Override
    public boolean isWarn() {
        // Any non-zero isSoonOverdue turns the warning on.
        return isSoonOverdue != 0;
    }

    @Override
    public int getCouponStatus() {
        return recordStatus;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public long getDepotId() {
        return depotId;
    }

    public void setDepotId(long depotId) {
        this.depotId = depotId;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public float getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(float thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public float getNeedPayAmount() {
        return needPayAmount;
    }

    public void setNeedPayAmount(float needPayAmount) {
        this.needPayAmount = needPayAmount;
    }

    public int getUseRange() {
        return useRange;
    }

    public void setUseRange(int useRange) {
        this.useRange = useRange;
    }

    public int getAllSum() {
        return allSum;
    }

    public void setAllSum(int allSum) {
        this.allSum = allSum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getApplayTime() {
        return applayTime;
    }

    public void setApplayTime(long applayTime) {
        this.applayTime = applayTime;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getUseRuleDesc() {
        return useRuleDesc;
    }

    public void setUseRuleDesc(String useRuleDesc) {
        this.useRuleDesc = useRuleDesc;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public int getReceiveSum() {
        return receiveSum;
    }

    public void setReceiveSum(int receiveSum) {
        this.receiveSum = receiveSum;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getUseRangeString() {
        String useRangeString = "";
        // Maps 1, 2 and 3 to their labels; any other value, including an unset 0, yields an empty
        // string.
        switch (useRange) {
            case 1:
                useRangeString ="通用";
                break;
            case 2:
                useRangeString ="仅菜品使用";
                break;
            case 3:
                useRangeString ="仅酒水使用";
                break;
            default:
                break;
        }

        return useRangeString;
    }

    public int getScoreAmount() {
        return scoreAmount;
    }

    @Override
    public String getCouponUseType() {
        // This class keeps its range in useRange, so the interface value is always empty.
        return "";
    }

    public void setScoreAmount(int scoreAmount) {
        this.scoreAmount = scoreAmount;
    }

    public List<RestaurantCouponUseRecord> getUserRecords() {
        return userRecords;
    }

    public void setUserRecords(List<RestaurantCouponUseRecord> userRecords) {
        this.userRecords = userRecords;
    }

    /**
     * Returns the raw int flag, of which isWarn is the boolean view.
     */
    public int isSoonOverdue() {
        return isSoonOverdue;
    }

    public void setSoonOverdue(int soonOverdue) {
        isSoonOverdue = soonOverdue;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RestaurantCouponEntity) {
            RestaurantCouponEntity entity = (RestaurantCouponEntity) obj;
            // Coupons are equal when their couponCode strings match, whatever the other fields
            // hold.
            return this.couponCode.equals(entity.couponCode);
        }
        return false;
    }
}
