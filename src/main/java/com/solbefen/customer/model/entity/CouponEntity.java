/*
 * Holds one coupon's display data, and declares UNUSE, USED and EXPIRE as string status values. id
 * is a boxed Long and may be null, while the int fields default to 0.
 */
package com.solbefen.customer.model.entity;

public class CouponEntity {
    public static final String UNUSE = "UNUSE";
    public static final String USED = "USED";
    public static final String EXPIRE = "EXPIRE";

    public String couponCategoryName;
    public String couponDescribe;
    public String productTypeName;
    public Long id;
    public String name;
    public int denomination;
    public String type_floorSill;
    public String des;
    public int registerSum;
    public String effectiveTime;
    public String loseTime;

    public String couponColor;

    public boolean warn;
}
