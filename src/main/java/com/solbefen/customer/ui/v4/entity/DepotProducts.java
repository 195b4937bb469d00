/*
 * Groups the products of one depot: a list of ProductEntity paired with the DepotAppVo they belong
 * to, plus a position index, each filled and read through plain setters and getters.
 */
package com.solbefen.customer.ui.v4.entity;

import com.biz.model.entity.ProductEntity;

import java.util.List;

/***
 * @desc 产品根据仓库分组
 */
public class DepotProducts {
    /***
     * 当前仓库下的产品
     */
    private List<ProductEntity> productListVos;
    /***
     * 当前仓库
     */
    private DepotAppVo depotAppVo;
    /***
     * 产品所在数组
     */
    private int position = -1;

    /**
     * position stays -1 until setPosition is called.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public DepotAppVo getDepotAppVo() {
        return depotAppVo;
    }

    public void setDepotAppVo(DepotAppVo depotAppVo) {
        this.depotAppVo = depotAppVo;
    }

    public List<ProductEntity> getProductListVos() {
        return productListVos;
    }

    public void setProductListVos(List<ProductEntity> productListVos) {
        this.productListVos = productListVos;
    }
}
