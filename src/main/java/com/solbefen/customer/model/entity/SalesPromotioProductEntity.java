/*
 * Pairs one banner image string with the list of products shown with it; both start null.
 */
package com.solbefen.customer.model.entity;

import com.biz.model.entity.ProductEntity;

import java.util.List;

/**
 * 销售促销商品实体类
 */

public class SalesPromotioProductEntity {
    public String bannerImg;
    public List<ProductEntity> productEntities;
}
