/*
 * Contract for a shopping cart that exposes its depots through getCartDepot and answers counts,
 * totals and request id lists built from them. CartEntity and CartDataLiveData implement it and
 * forward most queries to CartAbleHelper.
 */
package com.solbefen.customer.model.cart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface CartAble {
    CartDepotEntity getCartDepotEntity(String depotCode);

    List<Map<String, Object>> getPreviewIds();

    List<Map<String, Object>> getPreviewIds(List<CartDepotEntity> cartDepotAbleList);

    List<Map<String, Object>> getSelectedIds();

    List<Map<String, Object>> getSelectedIds(String depotCode);

    boolean isCheckAll();

    boolean isSubmit();

    <T extends CartDepotAble> ArrayList<T> getCartDepot();

    int productCount();

    int productShopCount();

    int selectAllProductCount();

    int selectCount();

    int selectedDepotCount();

    long getTotalPrice();

    long getShowPrice();

    String getTips();

    String getBuyStatus();

    long getTotalDiscountsPrice();

    long getTotalPayPrice();
}
