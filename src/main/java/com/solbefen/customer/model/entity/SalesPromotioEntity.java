/*
 * Wraps one row of a multi-type list: getItemType reports the row kind given at construction, so a
 * MultiItemEntity adapter can pick a layout, while icon and the product list carry the row's data.
 * The no-arg constructor leaves itemType at 0, which matches none of the three TYPE constants.
 */
package com.solbefen.customer.model.entity;

import com.biz.model.entity.ProductEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * *销售促销实体类*
 */

public class SalesPromotioEntity implements MultiItemEntity {
    public static final int TYPE_BANNER = 5;
    public static final int TYPE_ICON = 10;
    public static final int TYPE_PRODUCT = 21;

    private int itemType;

    public int icon;

    /**
     * 商品数据类
     */
    private ArrayList<ProductEntity> productEntities;

    public ArrayList<ProductEntity> getProductEntities() {
        return productEntities;
    }

    public void setProductEntities(ArrayList<ProductEntity> productEntities) {
        this.productEntities = productEntities;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SalesPromotioEntity(){

    }

    public SalesPromotioEntity(int itemType){
        this.itemType = itemType;
    }

    public SalesPromotioEntity(int itemType, int icon) {
        this.itemType = itemType;
        this.icon = icon;
    }

}
