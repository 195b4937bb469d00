/*
 * Details attached to a message: shipping time, order code and type, courier and tracking number,
 * coupon count and amount, and group-buy and activity ids. Two getters add a fixed Chinese label
 * to the stored text for display, and every other accessor passes its value through unchanged.
 * Setters always store the raw value, so getter output is not the same as setter input.
 */
package com.solbefen.customer.model.entity;

public class MessageAttachInfo {
  private long shippingTime;
  private String orderCode;
  private String transCompany;
  private String transNo;
  private String orderType;
  private int couponCount;
  /**
   * A float amount, whereas the group-buy classes keep prices as longs.
   */
  private float couponAmount;
  private long groupBuyId;
  private long activityId;

  public long getShippingTime() {
    return shippingTime;
  }

  public void setShippingTime(long shippingTime) {
    this.shippingTime = shippingTime;
  }

  public String getOrderCode() {
    return orderCode;
  }

  public void setOrderCode(String orderCode) {
    this.orderCode = orderCode;
  }

  /**
   * Prepends the courier-company label; Java string concatenation turns a null transCompany into
   * the literal text "null" after the label.
   */
  public String getTransCompany() {
    return "快递公司：" + transCompany;
  }

  /**
   * Stores the bare company name; the label is added only on read, so feeding a getter result back
   * into this setter would double the label.
   */
  public void setTransCompany(String transCompany) {
    this.transCompany = transCompany;
  }

  /**
   * Prepends the tracking-number label in the same way, including "null" text when transNo is
   * null.
   */
  public String getTransNo() {
    return "物流单号：" + transNo;
  }

  public void setTransNo(String transNo) {
    this.transNo = transNo;
  }

  public String getOrderType() {
    return orderType;
  }

  public void setOrderType(String orderType) {
    this.orderType = orderType;
  }

  public int getCouponCount() {
    return couponCount;
  }

  public void setCouponCount(int couponCount) {
    this.couponCount = couponCount;
  }

  public float getCouponAmount() {
    return couponAmount;
  }

  public void setCouponAmount(float couponAmount) {
    this.couponAmount = couponAmount;
  }

  public long getGroupBuyId() {
    return groupBuyId;
  }

  public void setGroupBuyId(long groupBuyId) {
    this.groupBuyId = groupBuyId;
  }

  public long getActivityId() {
    return activityId;
  }

  public void setActivityId(long activityId) {
    this.activityId = activityId;
  }
}
