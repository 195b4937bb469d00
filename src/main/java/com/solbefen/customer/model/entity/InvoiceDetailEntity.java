/*
 * Invoice detail for display: header, content, recipient, address parts, state, amount, taxpayer
 * id, timestamps and the linked orders. The name getters turn null into an empty string so callers
 * can concatenate them directly.
 */
package com.solbefen.customer.model.entity;

import com.solbefen.customer.model.order.OrderEntity;

import java.util.List;

public class InvoiceDetailEntity {
  public int id;
  public String invoiceHead;
  public String invoiceContent;
  public String invoiceRecipients;
  public String phone;
  public String address;
  public String provinceName;
  public int provinceId;
  public String cityName;
  public int cityId;
  public String districtName;
  public int districtId;
  public String addressDetailed;
  public int state;
  public String stateDesc;
  public int invoiceValue;
  /**
   * When the source leaves it unset, headType starts at 1 rather than Java's default 0.
   */
  public int headType = 1;
  public String taxpayerId;
  public long createTimestamp;
  public long updateTimestamp;
  public int orderNumber;
  public List<OrderEntity> orderBaseRespVOS;
  public List<String> orderCodes;

  /**
   * Returns "" for a null provinceName, so a null province produces no "null" text; getCityName
   * and getDistrictName follow the same rule.
   */
  public String getProvinceName() {
    return provinceName == null ? "" : provinceName;
  }

  public String getCityName() {
    return cityName == null ? "" : cityName;
  }

  public String getDistrictName() {
    return districtName == null ? "" : districtName;
  }

  /**
   * Returns the text description stateDesc, not the int state field, and it can be null.
   */
  public String getState() {
    return stateDesc;
  }
}
