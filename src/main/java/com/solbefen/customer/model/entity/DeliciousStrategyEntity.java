/*
 * Wraps one row of a multi-type list for the adapter library's MultiItemEntity, whose getItemType
 * selects the row layout. TYPE_TITLE, TYPE_PRODUCTIONS and TYPE_MORE are the declared type codes.
 * Only the news payload can be set through a constructor; the list payloads are assigned directly.
 */
package com.solbefen.customer.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeliciousStrategyEntity implements MultiItemEntity {
    public static final int TYPE_TITLE = 31;
    public static final int TYPE_PRODUCTIONS = 32;
    public static final int TYPE_MORE = 33;
    private int itemType;
    public DeliciousStrategyNewsEntity deliciousStrategyNewsEntity;
    public DeliciousStrategyListEntity deliciousStrategyListEntity;
    public DeliciousStrategyMoreListEntity deliciousStrategyMoreEntity;

    /**
     * Leaves itemType at 0, which matches none of the declared type codes.
     */
    public DeliciousStrategyEntity() {

    }
    public DeliciousStrategyEntity(int itemType) {
        this.itemType = itemType;
    }
    public DeliciousStrategyEntity(int itemType, DeliciousStrategyNewsEntity deliciousStrategyNewsEntity) {
        this.itemType = itemType;
        this.deliciousStrategyNewsEntity = deliciousStrategyNewsEntity;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
