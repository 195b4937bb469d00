/*
 * Holds one personal coupon whose dates and threshold label are stored as ready-made strings, and
 * exposes them through CouponApi largely unchanged. Getters for values it does not carry return
 * fixed results: an empty code and progress text, a status and score of 0, and the interface
 * default progress of 0. The expiry warning comes from the warn field set by setWarn. Equality
 * uses the string id, so two instances with the same couponId but different ids are not equal.
 */
package com.solbefen.customer.ui.v4.entity;

import com.biz.util.PriceUtil;

import java.io.Serializable;

//个人可用优惠券信息
public class MineCouponEntity implements CouponApi, Serializable {
    /**
     * String forms of the three status codes listed in the comment below.
     */
    public static final String USED = "USED";
    //    优惠券状态：1(USED):已使用；2(UNUSE):未使用；3(EXPIRE):已过期",
    public static final String UNUSE = "UNUSE";
    public static final String EXPIRE = "EXPIRE";

    //{"couponCategoryName":"满选优惠券","couponColor":"1","couponDescrib":"无",
    // "couponName":"阿斯达所大所大所","denomination":23000,"effectiveTime":"2018.01.15",
    // "floorSill":10000,"id":"157","loseTime":"2018.02.01"}
    private String id;
    /**
     * Exposed as text through getCouponIId; equality uses id instead.
     */
    private int couponId;

    /**
     * 优惠券类型 ： 比如总的，满减，限时
     */
    private String couponCategoryName;
    /**
     * 优惠券颜色
     */
    private String couponColor;

    /**
     * Face value handed to PriceUtil.formatRMBInteger by getCouponAmount.
     */
    private int denomination;
    private int registerSum;
    /**
     * 优惠券名字
     */
    private String name;
    /**
     * Already-formatted date text; getEffectiveDate joins it with loseTime without parsing either.
     */
    private String effectiveTime;
    private String loseTime;
    /**
     * Ready-made threshold label that getRhresholdDes returns as is, with no formatting.
     */
    private String type_floorSill;
    /***
     * 描述
     */
    private String des;
    /**
     * 优惠券描述
     */
    private String couponDescribe;

    /**
     * Expiry-warning flag, written by setWarn and read by isWarn.
     */
    private boolean warn;

    private String couponChannel;
    private String useType;
    private String productTypeName;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getRecordingId() {
        return this.id;
    }

    public String getCouponIId() {
        return String.valueOf(this.couponId);
    }

    @Override
    public String getCouponCode() {
        // Always empty, since this entity stores no coupon code.
        return "";
    }

    @Override
    public String getCouponAmount() {
        return PriceUtil.formatRMBInteger(denomination);
    }

    @Override
    public String getCouponName() {
        return this.name;
    }

    /**
     * 使用门槛描述
     *
     * @return
     */
    @Override
    public String getRhresholdDes() {
        return this.type_floorSill;
    }

    /***
     * 生效时间 失效时间
     *
     * @return
     */
    @Override
    public String getEffectiveDate() {
        // Plain concatenation, e.g. start a and end b give "a - b"; a null part is printed as the
        // text null.
        return this.effectiveTime + " - " + this.loseTime;
    }

    /***
     * 优惠券描述
     *
     * @return
     */
    @Override
    public String getCouponDes() {
        return this.couponDescribe;
    }

    @Override
    public int getProgress() {
        // Falls back to the interface default, so progress here is always 0.
        return CouponApi.super.getProgress();
    }

    /***
     * 优惠券进度
     * @return
     */
    @Override
    public String getProgressDes() {
        // Personal coupons show no claim progress text.
        return "";
    }

    /***
     * 是否过期 优惠券
     * @return
     */
    @Override
    public boolean isWarn() {
        return this.warn;
    }

    /**
     * Status and score are fixed at 0 because this entity stores neither value.
     */
    @Override
    public int getCouponStatus() {
        return 0;
    }

    @Override
    public int getScoreAmount() {
        return 0;
    }

    @Override
    public String getCouponUseType() {
        // Unlike MailCouponEntity, a null useType is passed through unchanged.
        return this.useType;
    }

    //setter getter

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getId() {
        return id;
    }

    public String getCouponCategoryName() {
        return couponCategoryName;
    }

    public void setCouponCategoryName(String couponCategoryName) {
        this.couponCategoryName = couponCategoryName;
    }

    public String getCouponColor() {
        return couponColor;
    }

    public void setCouponColor(String couponColor) {
        this.couponColor = couponColor;
    }

    public String getCouponDescribe() {
        return couponDescribe;
    }

    public void setCouponDescribe(String couponDescribe) {
        this.couponDescribe = couponDescribe;
    }

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_floorSill() {
        return type_floorSill;
    }

    public void setType_floorSill(String type_floorSill) {
        this.type_floorSill = type_floorSill;
    }

    public void setWarn(boolean warn) {
        this.warn = warn;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getRegisterSum() {
        return registerSum;
    }

    public void setRegisterSum(int registerSum) {
        this.registerSum = registerSum;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getCouponChannel() {
        return couponChannel;
    }

    public void setCouponChannel(String couponChannel) {
        this.couponChannel = couponChannel;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MineCouponEntity) {
            MineCouponEntity entity = (MineCouponEntity) obj;
            // Equality is decided by the record id string, not by couponId.
            return this.id.equals(entity.id);
        }
        return false;
    }
}
