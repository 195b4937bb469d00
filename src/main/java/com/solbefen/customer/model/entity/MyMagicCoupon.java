/*
 * Generic wrapper holding a couponsTotal count and a couponsIds payload of type T.
 */
package com.solbefen.customer.model.entity;

public class MyMagicCoupon<T> {
  /**
   * couponsTotal : 1
   * couponsIds : [{"couponId":2773581428363530,"recordId":2774764531565404}]
   */

  public int couponsTotal;
  public T couponsIds;
}
