/*
 * Declares what an order-preview view model offers: setters for depot, delivery type, self pickup,
 * remark, address and coupons, plus request and createOrder.
 */
package com.solbefen.customer.ui.preview;

import java.util.List;

public interface BasePreviewViewModel {

    String TYPE_SHIPPING_BY_LOGISTICS = "SHIPPING_BY_LOGISTICS";
    String TYPE_TAKE_FROM_STORE = "TAKE_FROM_STORE";

    void createOrder();

    void request();

    void setDepot(String depotCode);

    void setDeliveryType(String type);

    void setSelf(boolean self);

    void setRemark(String remark);

    void setAddress(long id);

    void setCoupon(List<Long> coupons);

}
