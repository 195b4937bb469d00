package com.solbefen.customer.model.order;

/**
 * function: 美微订单数量实体类
 */
public class OrderCountEntity {
    /**
     * Per-status order counts, one field per tab.
     */
    public int waitPaid;  // 待付款
    public int waitShipping;  //待发货
    public int waitReceive;  // 待收货
    public int afterSale; // 售后
    public int waitAppraise;  // 待评价

}
