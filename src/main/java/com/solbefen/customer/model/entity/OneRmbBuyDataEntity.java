/*
 * A coupon-style record with a use cycle and size, identity, type and scene codes, limits,
 * amounts, time values, flags and descriptions, kept as private fields behind plain accessors. The
 * Javadoc sample shows the fields it is filled from. No getter validates, converts or defaults
 * anything, and each returns what was stored. The field names mostly match MaxCouponBean, but
 * several types differ, so code moving data between the two must convert those fields explicitly.
 */
package com.solbefen.customer.model.entity;

public class OneRmbBuyDataEntity {
    /**
     * useCycle : 34
     * size : 1262
     * id : 2600875413730300
     * idS : 2600875413730300
     * code : FMDJQ160531140648902
     * name : 豫味林面包3
     * type : FMQ
     * typeDes : 发现码
     * sceneDes : 发现码券
     * scene : FMDJQ
     * loseType : 1
     * days : 30
     * limitSum : 0
     * usedSum : 0
     * floorSill : 0
     * denomination : 0
     * openRegisTime : 1464677741733
     * closeRegisTime : 1467298800000
     * effectiveTime : 1464677808539
     * loseTime : 1467297922632
     * enable : true
     * hasReceive : false
     * couponDesc :
     * couponTypes :
     * loseDate : 1467270019100
     * registerSum : 0
     * receiveLimit : null
     * couponChannel : AliPay
     */

    private String useCycle;
    /**
     * size is an int count stored beside the coupon data and is not checked against anything in
     * this class.
     */
    private int size;
    private long id;
    /**
     * idS is a long here, while MaxCouponBean keeps idS as a String.
     */
    private long idS;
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
     * floorSill and denomination are ints here but longs in MaxCouponBean, so copying from
     * MaxCouponBean needs a narrowing cast, and large values would not fit.
     */
    private int floorSill;
    private int denomination;
    /**
     * The time fields are raw longs; no comparison or window check happens in this class.
     */
    private long openRegisTime;
    private long closeRegisTime;
    private long effectiveTime;
    private long loseTime;
    /**
     * Primitive booleans default to false when the source omits them.
     */
    private boolean enable;
    private boolean hasReceive;
    private String couponDesc;
    private String couponTypes;
    private long loseDate;
    private int registerSum;
    /**
     * receiveLimit and couponChannel are Strings here, while MaxCouponBean types them as Object.
     */
    private String receiveLimit;
    private String couponChannel;

    /**
     * useCycle is stored as a String even though the sample shows a bare number, so callers must
     * parse it before doing any arithmetic.
     */
    public String getUseCycle() {
        return useCycle;
    }

    public void setUseCycle(String useCycle) {
        this.useCycle = useCycle;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the long id; idS is a separate long field, and neither setter keeps the two in step.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdS() {
        return idS;
    }

    public void setIdS(long idS) {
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
     * Returns the int threshold as stored, with no unit scaling.
     */
    public int getFloorSill() {
        return floorSill;
    }

    public void setFloorSill(int floorSill) {
        this.floorSill = floorSill;
    }

    /**
     * Returns the int amount as stored.
     */
    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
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

    public String getReceiveLimit() {
        return receiveLimit;
    }

    public void setReceiveLimit(String receiveLimit) {
        this.receiveLimit = receiveLimit;
    }

    /**
     * Returns the channel string as stored; it may be null when the source omits it.
     */
    public String getCouponChannel() {
        return couponChannel;
    }

    public void setCouponChannel(String couponChannel) {
        this.couponChannel = couponChannel;
    }
}
