/*
 * Groups an after-sale record's time, returned products, quantity, refund and CauseEntity as
 * public fields with no logic.
 */
package com.solbefen.customer.model.order;

import com.biz.model.entity.ProductEntity;

import java.util.List;

public class AfterSaleEntity {
    public long applicationTime;
    public List<ProductEntity> productListVos;
    public String returnCode;
    public String process;
    public int reQuantity;
    public int refund;
    public CauseEntity cause;
}
