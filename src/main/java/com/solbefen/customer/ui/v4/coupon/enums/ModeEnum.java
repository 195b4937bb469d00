package com.solbefen.customer.ui.v4.coupon.enums;

/**
 * Selects which coupon screen a holder is bound for; record modes hide all actions and show a
 * used/expired flag.
 */
public enum  ModeEnum {
    /* 积分兑换 */
    MODE_RECEIVE,
    /* 兑换中心 */
    MODE_EXCHANGE,
    /* 我的优惠券 */
    MODE_MINE,
    /* 惠民优惠券 */
    MODE_HUIMIN,
    /* 领券中心的使用记录 */
    MODE_MAIL_RECORD,
    /* 我的优惠券的餐厅器使用记录 */
    MODE_RESTAURANT_RECORD,
    /* 优惠券折扣的使用记录 */
    MODE_DISCOUNT_RECORD
}
