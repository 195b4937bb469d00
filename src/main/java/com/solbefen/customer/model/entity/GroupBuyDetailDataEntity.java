/*
 * Group-buy detail for one product: activity timing and status, the group price, the product,
 * group size and the counts of joined and missing people.
 */
package com.solbefen.customer.model.entity;

import com.biz.model.entity.ProductEntity;

public class GroupBuyDetailDataEntity {
    public int joinPeoples;
    public long activeTtl;
    public long activeStartTtl;
    public String activeStatus;
    public String activeId;
    public ProductEntity productDetail;
    /**
     * The group price is held as a long, unlike the float couponAmount in MessageAttachInfo.
     */
    public long groupBuyPrice;
    public int singleGroupPeoples;
    //已拼
    public int salesCount;
    //还差
    public int missingPeoples;
    public String presaleStageStatus;
}
