package com.solbefen.customer.ui.v4.coupon.enums;

/**
 * Selects which list tab an item belongs to; TAB_MAIL also picks the green amount color.
 */
public enum TabEnum {

    TAB_MAIL,
    TAB_RESTAURANT,     //餐厅
    TAB_DISCOUNT,       //折扣
    TAB_USED,           //已使用
    TAB_EXPIRE          //已过期

}
