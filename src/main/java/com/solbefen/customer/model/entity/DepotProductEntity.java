/*
 * Pairs one depot (depotAppVo) with the list of ProductEntity items shown for it.
 */
package com.solbefen.customer.model.entity;

import com.biz.model.entity.ProductEntity;

import java.util.List;

public class DepotProductEntity {
    public DepotEntity depotAppVo;
    public List<ProductEntity> productListVos;
}
