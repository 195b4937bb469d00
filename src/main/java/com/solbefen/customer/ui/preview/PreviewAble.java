/*
 * A getter-only view of an order preview: coupons, activity parameters, ordered and gift products,
 * order code, depot, prices, address, delivery and logistics text, plus submit, self-pickup and
 * delivery flags.
 */
package com.solbefen.customer.ui.preview;

import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.model.entity.ActivityParams;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.model.entity.PreviewCouponDataEntity;
import com.solbefen.customer.model.entity.PreviewPriceEntity;

import java.util.List;

public interface PreviewAble {

    List<PreviewCouponDataEntity> getCoupons();

    ActivityParams getActivityParams();

    List<ProductEntity> getProducts();

    List<ProductEntity> getGiftProducts();

    String getOrderCode();

    String getDeliveryTips();

    DepotEntity getDepot();

    PreviewPriceEntity getPriceEntity();

    AddressEntity getAddress();

    boolean isSubmit();

    boolean isSelf();

    boolean isDelivery();

    String getLogisticsDesc();


}
