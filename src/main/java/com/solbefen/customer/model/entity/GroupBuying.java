/*
 * A group-buy activity record that keeps its fields private behind plain getters and setters, with
 * no validation or defaults. It overlaps GroupBuyDetailDataEntity but uses different types for
 * some fields. Every setter stores its argument as given, and every getter returns the stored
 * value.
 */
package com.solbefen.customer.model.entity;

public class GroupBuying {
  private long activeStartTtl;
  private long activeTtl;
  /**
   * Typed as ProductDetailEntity, whereas GroupBuyDetailDataEntity holds its product as com.biz
   * ProductEntity.
   */
  private ProductDetailEntity productDetail;
  private long groupBuyPrice;
  private int singleGroupPeoples;
  private String activeStatus;
  private int missingPeoples;
  /**
   * A long here, while GroupBuyDetailDataEntity stores activeId as a String, so the two records
   * can't share the value without converting it.
   */
  private long activeId;

  public long getActiveStartTtl() {
    return activeStartTtl;
  }

  public void setActiveStartTtl(long activeStartTtl) {
    this.activeStartTtl = activeStartTtl;
  }

  public long getActiveTtl() {
    return activeTtl;
  }

  public void setActiveTtl(long activeTtl) {
    this.activeTtl = activeTtl;
  }

  public ProductDetailEntity getProductDetail() {
    return productDetail;
  }

  public void setProductDetail(ProductDetailEntity productDetail) {
    this.productDetail = productDetail;
  }

  public long getGroupBuyPrice() {
    return groupBuyPrice;
  }

  public void setGroupBuyPrice(long groupBuyPrice) {
    this.groupBuyPrice = groupBuyPrice;
  }

  public int getSingleGroupPeoples() {
    return singleGroupPeoples;
  }

  public void setSingleGroupPeoples(int singleGroupPeoples) {
    this.singleGroupPeoples = singleGroupPeoples;
  }

  public String getActiveStatus() {
    return activeStatus;
  }

  public void setActiveStatus(String activeStatus) {
    this.activeStatus = activeStatus;
  }

  public int getMissingPeoples() {
    return missingPeoples;
  }

  public void setMissingPeoples(int missingPeoples) {
    this.missingPeoples = missingPeoples;
  }

  public long getActiveId() {
    return activeId;
  }

  public void setActiveId(long activeId) {
    this.activeId = activeId;
  }
}
