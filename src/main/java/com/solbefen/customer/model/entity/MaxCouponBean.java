/*
 * A coupon record with identity, type and scene codes, usage limits, amounts, registration and
 * validity times, flags and descriptions, kept as private fields behind plain getters and setters.
 * The Javadoc sample shows the field set that gets populated. No accessor converts, validates or
 * defaults a value: each getter returns exactly what the matching setter or deserialiser stored.
 * Several fields share names with OneRmbBuyDataEntity but have different types, so the two records
 * cannot be mapped field for field without conversion.
 */
package com.solbefen.customer.model.entity;

public class MaxCouponBean {
    /**
     * id : 2773581397839931
     * idS : 2773581397839931
     * code : APPDJQ171201130519860
     * name : 注册用户送10元
     * type : YHQ
     * typeDes : 优惠券
     * sceneDes : app到家券
     * scene : APPDJQ
     * loseType : 1
     * days : 30
     * limitSum : 0
     * usedSum : 0
     * floorSill : 0
     * denomination : 0
     * openRegisTime : 1512127199000
     * closeRegisTime : 1514627999000
     * effectiveTime : 1512127204000
     * loseTime : 1514805604000
     * enable : true
     * hasReceive : true
     * couponDesc :
     * couponTypes :
     * loseDate : 1514502659000
     * registerSum : 0
     * receiveLimit : null
     * couponChannel : null
     */

    private long id;
    /**
     * idS is the id as a String, while id is a long; each is stored independently, and setting one
     * does not update the other.
     */
    private String idS;
    private String code;
    private String name;
    private String type;
    private String typeDes;
    private String sceneDes;
    private String scene;
    private int loseType;
    private int days;
    private int limitSum;
    private int usedSum;
    /**
     * floorSill and denomination are longs here, whereas OneRmbBuyDataEntity declares both as int.
     */
    private long floorSill;
    private long denomination;
    /**
     * The four time fields and loseDate are plain longs; this class never compares them, so any
     * check on whether a coupon is inside its window happens in the caller.
     */
    private long openRegisTime;
    private long closeRegisTime;
    private long effectiveTime;
    private long loseTime;
    /**
     * A primitive boolean, so an absent value reads as false; the same applies to hasReceive.
     */
    private boolean enable;
    private boolean hasReceive;
    private String couponDesc;
    private String couponTypes;
    private long loseDate;
    private int registerSum;
    /**
     * receiveLimit and couponChannel are typed Object, so they accept null or any JSON value, and
     * callers must check the runtime type before using them.
     */
    private Object receiveLimit;
    private Object couponChannel;

    /**
     * Returns the long id without touching idS.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the String form of the id exactly as stored, so it may be null even when id is set.
     */
    public String getIdS() {
        return idS;
    }

    public void setIdS(String idS) {
        this.idS = idS;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getSceneDes() {
        return sceneDes;
    }

    public void setSceneDes(String sceneDes) {
        this.sceneDes = sceneDes;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getLoseType() {
        return loseType;
    }

    public void setLoseType(int loseType) {
        this.loseType = loseType;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getLimitSum() {
        return limitSum;
    }

    public void setLimitSum(int limitSum) {
        this.limitSum = limitSum;
    }

    public int getUsedSum() {
        return usedSum;
    }

    public void setUsedSum(int usedSum) {
        this.usedSum = usedSum;
    }

    /**
     * The amount fields come back as raw longs, with no unit scaling.
     */
    public long getFloorSill() {
        return floorSill;
    }

    public void setFloorSill(long floorSill) {
        this.floorSill = floorSill;
    }

    public long getDenomination() {
        return denomination;
    }

    public void setDenomination(long denomination) {
        this.denomination = denomination;
    }

    public long getOpenRegisTime() {
        return openRegisTime;
    }

    public void setOpenRegisTime(long openRegisTime) {
        this.openRegisTime = openRegisTime;
    }

    public long getCloseRegisTime() {
        return closeRegisTime;
    }

    public void setCloseRegisTime(long closeRegisTime) {
        this.closeRegisTime = closeRegisTime;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public long getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(long loseTime) {
        this.loseTime = loseTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isHasReceive() {
        return hasReceive;
    }

    public void setHasReceive(boolean hasReceive) {
        this.hasReceive = hasReceive;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponTypes() {
        return couponTypes;
    }

    public void setCouponTypes(String couponTypes) {
        this.couponTypes = couponTypes;
    }

    public long getLoseDate() {
        return loseDate;
    }

    public void setLoseDate(long loseDate) {
        this.loseDate = loseDate;
    }

    public int getRegisterSum() {
        return registerSum;
    }

    public void setRegisterSum(int registerSum) {
        this.registerSum = registerSum;
    }

    /**
     * Returns the Object as stored; the caller decides how to interpret it.
     */
    public Object getReceiveLimit() {
        return receiveLimit;
    }

    public void setReceiveLimit(Object receiveLimit) {
        this.receiveLimit = receiveLimit;
    }

    public Object getCouponChannel() {
        return couponChannel;
    }

    public void setCouponChannel(Object couponChannel) {
        this.couponChannel = couponChannel;
    }
}
