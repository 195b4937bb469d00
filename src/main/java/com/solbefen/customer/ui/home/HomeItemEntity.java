/*
 * Describes one row of a multi-type list. The adapter reads getItemType to choose a layout, and
 * depending on the constructor used, the row can also carry an icon resource or a HomeEntity
 * payload.
 */
package com.solbefen.customer.ui.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solbefen.customer.model.entity.HomeEntity;

public class HomeItemEntity implements MultiItemEntity {

    /**
     * Types 1 to 4 are the four sections HomeFragment adds at startup.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_MENU = 2;
    public static final int TYPE_MULTI = 3;
    public static final int TYPE_RECOMMEND = 4;

    /**
     * 首页图标栏
     */
    public static final int TYPE_ICON = 10;
    /**
     * 促
     */
    public static final int TYPE_PROMO = 22;
    /**
     * 购物车(首页购物车的顶部)
     */
    public static final int TYPE_SHOP_HEADER = 20;

    /**
     * 购物车(推荐区域)
     */
    public static final int TYPE_SHOP = 21;

    public static final int TYPE_PRE = 40;

    public static final int TYPE_COUPON = 30;
    public static final int TYPE_CUSTOM = 50;

    private int itemType;

    public int icon;
    public HomeEntity mHomeEntity;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Leaves itemType at 0, which matches none of the constants.
     */
    public HomeItemEntity() {
    }

    public HomeItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public HomeItemEntity(int itemType, int icon) {
        this.itemType = itemType;
        this.icon = icon;
    }

    public HomeItemEntity(int itemType, HomeEntity entity) {
        this.itemType = itemType;
        mHomeEntity = entity;
    }
}
