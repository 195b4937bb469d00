/*
 * Acts as a container of optional section payloads, one field per kind of content, each with a
 * plain getter and setter pair. Nothing ties the fields together: a new instance has every field
 * null, each setter keeps the reference it is given, and each getter returns that same reference.
 * Nothing in the class limits how many fields are set at once, so code reading an item has to
 * check which fields are non-null before using them.
 */
package com.solbefen.customer.model.entity;

import com.solbefen.customer.model.order.OrderEntity;

public class RecycleViewItemsEntity {
    /**
     * Starts null like every other field here, since no constructor or initializer assigns any of
     * them.
     */
    private DeliciousCustomEntity deliciousCustomEntity;
    private FindFoodEntity findFoodEntity;
    private HomeNavEntity homeNavEntity;
    private DeliciousMarketEntity deliciousMarketEntity;
    private NoTitleModelEntity noTitleModelEntity;
    private OneRmbEntity oneRmbEntity;
    private NineRmbSectionEntity nineRmbSectionEntity;
    private GroupBuying groupBuying;
    /**
     * The only field typed from the order package rather than this one, so this class depends on
     * OrderEntity.
     */
    private OrderEntity groupBuyingOrder;
    private CateGoryModelEntity cateGoryModelEntity;
    private MsgCenterEntity msgCenterEntity;
    //推送消息
    private OtherMsgEntity msgEntity;
    private DeliciousCustomIndexEntity deliciousCustomIndexEntity;

    /**
     * Declared after the other fields and given accessors first, but like the rest it has no
     * default value.
     */
    private PreSaleRemindEntity preSaleRemindEntity;

    public PreSaleRemindEntity getPreSaleRemindEntity() {
        return preSaleRemindEntity;
    }

    /**
     * Keeps the reference as given; passing null clears this field.
     */
    public void setPreSaleRemindEntity(PreSaleRemindEntity preSaleRemindEntity) {
        this.preSaleRemindEntity = preSaleRemindEntity;
    }

    public DeliciousCustomIndexEntity getDeliciousCustomIndexEntity() {
        return deliciousCustomIndexEntity;
    }

    public void setDeliciousCustomIndexEntity(DeliciousCustomIndexEntity deliciousCustomIndexEntity) {
        this.deliciousCustomIndexEntity = deliciousCustomIndexEntity;
    }

    /**
     * Returns whatever was last stored by setMsgEntity, or null if nothing was stored.
     */
    public OtherMsgEntity getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(OtherMsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }

    public MsgCenterEntity getMsgCenterEntity() {
        return msgCenterEntity;
    }

    public void setMsgCenterEntity(MsgCenterEntity msgCenterEntity) {
        this.msgCenterEntity = msgCenterEntity;
    }

    public CateGoryModelEntity getCateGoryModelEntity() {
        return cateGoryModelEntity;
    }

    public void setCateGoryModelEntity(CateGoryModelEntity cateGoryModelEntity) {
        this.cateGoryModelEntity = cateGoryModelEntity;
    }

    public OrderEntity getGroupBuyingOrder() {
        return groupBuyingOrder;
    }

    /**
     * Stores the order reference unchanged, so later changes to that OrderEntity are visible
     * through this item.
     */
    public void setGroupBuyingOrder(OrderEntity groupBuyingOrder) {
        this.groupBuyingOrder = groupBuyingOrder;
    }

    public GroupBuying getGroupBuying() {
        return groupBuying;
    }

    public void setGroupBuying(GroupBuying groupBuying) {
        this.groupBuying = groupBuying;
    }

    public NineRmbSectionEntity getNineRmbSectionEntity() {
        return nineRmbSectionEntity;
    }

    public void setNineRmbSectionEntity(NineRmbSectionEntity nineRmbSectionEntity) {
        this.nineRmbSectionEntity = nineRmbSectionEntity;
    }

    public OneRmbEntity getOneRmbEntity() {
        return oneRmbEntity;
    }

    public void setOneRmbEntity(OneRmbEntity oneRmbEntity) {
        this.oneRmbEntity = oneRmbEntity;
    }

    public NoTitleModelEntity getNoTitleModelEntity() {
        return noTitleModelEntity;
    }

    public void setNoTitleModelEntity(NoTitleModelEntity noTitleModelEntity) {
        this.noTitleModelEntity = noTitleModelEntity;
    }

    public DeliciousMarketEntity getDeliciousMarketEntity() {
        return deliciousMarketEntity;
    }

    public void setDeliciousMarketEntity(DeliciousMarketEntity deliciousMarketEntity) {
        this.deliciousMarketEntity = deliciousMarketEntity;
    }

    public HomeNavEntity getHomeNavEntity() {
        return homeNavEntity;
    }

    public void setHomeNavEntity(HomeNavEntity homeNavEntity) {
        this.homeNavEntity = homeNavEntity;
    }

    public FindFoodEntity getFindFoodEntity() {
        return findFoodEntity;
    }

    public void setFindFoodEntity(FindFoodEntity findFoodEntity) {
        this.findFoodEntity = findFoodEntity;
    }

    public DeliciousCustomEntity getDeliciousCustomEntity() {
        return deliciousCustomEntity;
    }

    public void setDeliciousCustomEntity(DeliciousCustomEntity deliciousCustomEntity) {
        this.deliciousCustomEntity = deliciousCustomEntity;
    }
}
