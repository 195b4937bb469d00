/*
 * Callback carrying the clicked button's config, its order and an int type.
 */
package com.solbefen.customer.ui.order.list;

import com.solbefen.customer.model.order.ButtonsEntity;
import com.solbefen.customer.model.order.OrderEntity;

public interface OrderClickListener {
    void onClick(ButtonsEntity configEntity, OrderEntity orderEntity, int type);
}
