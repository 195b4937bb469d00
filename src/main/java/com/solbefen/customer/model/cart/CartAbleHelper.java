/*
 * Static logic behind the cart queries. Each method reads the cart's depots through getCartDepot
 * and walks each depot's ProductEntity rows to search, count or build request maps. An empty depot
 * list gives null, false, 0 or an empty list rather than an error. The id builders return maps
 * keyed by depotCode and productId, and getPreviewIds also adds quantity and activity fields.
 * getPreviewIds(CartAble) passes through the cart's own two-argument getPreviewIds before reaching
 * the helper below it.
 */
package com.solbefen.customer.model.cart;

import android.text.TextUtils;

import com.biz.base.EventBusEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.biz.util.Maps;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class CartAbleHelper {

    /**
     * Returns the first depot whose code matches depotCode, ignoring case. It returns null when
     * nothing matches or the cart is empty, and a null depotCode matches nothing.
     */
    public static CartDepotEntity getCartDepotEntity(CartAble mCartAble, String depotCode) {
        List<CartDepotEntity> cartDepotEntityList = mCartAble.getCartDepot();
        CartDepotEntity depotEntity = null;
        if (Lists.getLength(cartDepotEntityList) != 0) {
            for (CartDepotEntity cartDepotEntity : cartDepotEntityList) {
                if (cartDepotEntity.getDepotCode().equalsIgnoreCase(depotCode)) {
                    depotEntity = cartDepotEntity;
                    break;
                }
            }
        }
        return depotEntity;
    }

    /**
     * True only when the cart has at least one depot and every depot reports isSelectedAll, so an
     * empty cart is never checked.
     */
    public static boolean isCheckAll(CartAble mCartAble) {
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();

        if (Lists.getLength(cartDepotAbleList) == 0) {
            return false;
        }
        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            if (!cartDepotEntity.isSelectedAll()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Counts depots that hold at least one selected product. For example, depot A with one
     * selected row and depot B with none give 1.
     */
    public static int selectedDepotCount(CartAble mCartAble) {
        int count = 0;
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();

        if (Lists.getLength(cartDepotAbleList) == 0) {
            return count;
        }
        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            if (cartDepotEntity.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums the quantities of selected products. Example: depot A has a selected row of 2 and an
     * unselected row of 3, and depot B has a selected row of 1, giving 3. The depot isSelected
     * test only skips depots that would add 0.
     */
    public static int selectAllProductCount(CartAble mCartAble) {
        int count = 0;
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();
        if (Lists.getLength(cartDepotAbleList) == 0) {
            return count;
        }
        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            if (cartDepotEntity.isSelected()) {
                count += cartDepotEntity.selectedProductCount();
            }
        }

        return count;
    }

    /**
     * Counts selected product rows, not quantities; the example above gives 2.
     */
    public static int selectCount(CartAble mCartAble) {
        int count = 0;
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();
        if (Lists.getLength(cartDepotAbleList) == 0) {
            return count;
        }
        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            count += cartDepotEntity.selectedCount();
        }

        return count;
    }

    /**
     * Sums quantities of all products, selected or not; the same example gives 6.
     */
    public static int productCount(CartAble mCartAble) {
        int count = 0;
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();
        if (Lists.getLength(cartDepotAbleList) == 0) {
            return count;
        }
        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            count += cartDepotEntity.productCount();
        }

        return count;
    }

    /**
     * Sums product quantities only for depots whose code is exactly "STORE". The match is
     * case-sensitive, unlike getCartDepotEntity.
     */
    public static int productShopCount(CartAble mCartAble) {
        int count = 0;
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();
        if (Lists.getLength(cartDepotAbleList) == 0) {
            return count;
        }

        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            if (cartDepotEntity.getDepotCode().equals("STORE")) {
                count += cartDepotEntity.productCount();
            }
        }
        return count;
    }

    /**
     * Builds a depotCode/productId map for each selected product, in depot and product order. The
     * depotCode is taken from the product, not from its depot.
     */
    public static List getSelectedIds(CartAble mCartAble) {
        List<Map<String, Object>> list = Lists.newArrayList();
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();
        if (Lists.getLength(cartDepotAbleList) == 0) {
            return list;
        }
        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            List<ProductEntity> cartProductEntityList = cartDepotEntity.getProducts();
            for (ProductEntity cartProductEntity : cartProductEntityList) {
                if (cartProductEntity.isSelected()) {
                    Map<String, Object> map = Maps.newHashMap();
                    map.put("depotCode", cartProductEntity.getDepotCode());
                    map.put("productId", cartProductEntity.getProductId());
                    // For each selected product, this also posts an EventBusEntity with the
                    // product id and 0 on the default EventBus, so callers notify subscribers as
                    // well as getting ids.
                    EventBus.getDefault().post(new EventBusEntity(cartProductEntity.getProductId(), 0));
                    list.add(map);
                }
            }
        }
        return list;
    }

    /**
     * Builds the same maps as the one-argument form, but only for depots whose code matches
     * depotCode ignoring case, and posts no events.
     */
    public static List getSelectedIds(CartAble mCartAble, String depotCode) {
        List<Map<String, Object>> list = Lists.newArrayList();
        List<CartDepotAble> cartDepotAbleList = mCartAble.getCartDepot();

        if (Lists.getLength(cartDepotAbleList) == 0) {
            return list;
        }

        for (CartDepotAble cartDepotEntity : cartDepotAbleList) {
            List<ProductEntity> cartProductEntityList = cartDepotEntity.getProducts();
            for (ProductEntity cartProductEntity : cartProductEntityList) {
                // isSelected is tested first, so depotCode is dereferenced only once a selected
                // product is met; depotCode must be non-null whenever any product is selected.
                if (cartProductEntity.isSelected() && depotCode.equalsIgnoreCase(cartDepotEntity.getDepotCode())) {
                    Map<String, Object> map = Maps.newHashMap();
                    map.put("depotCode", cartProductEntity.getDepotCode());
                    map.put("productId", cartProductEntity.getProductId());
                    list.add(map);
                }
            }
        }
        return list;
    }

    /**
     * The cart's getPreviewIds(List) in CartEntity and CartDataLiveData comes back to the
     * two-argument helper below, using the cart's own depots.
     */
    public static List getPreviewIds(CartAble mCartAble) {
        return mCartAble.getPreviewIds(mCartAble.getCartDepot());
    }

    /**
     * Builds one request map for each selected product across the given depots, which need not be
     * the cart's own list.
     */
    public static List getPreviewIds(CartAble mCartAble, List<? extends CartDepotAble> cartDepotEntityList) {
        List<Map<String, Object>> list = Lists.newArrayList();
        if (Lists.getLength(cartDepotEntityList) == 0) {
            return list;
        }
        for (CartDepotAble cartDepotAble : cartDepotEntityList) {
            List<ProductEntity> cartProductEntityList = cartDepotAble.getProducts();
            for (ProductEntity cartProductEntity : cartProductEntityList) {
                if (cartProductEntity.isSelected()) {
                    Map<String, Object> map = Maps.newHashMap();
                    // Falls back to the depot's code when the product's code is null or empty.
                    String depotCode = TextUtils.isEmpty(cartProductEntity.getDepotCode()) ? cartDepotAble.getDepotCode() : cartProductEntity.getDepotCode();
                    map.put("depotCode", depotCode);
                    map.put("productId", cartProductEntity.getProductId());
                    // A quantity of 0 is sent as 1.
                    map.put("quantity", cartProductEntity.getQuantity() == 0 ? 1 : cartProductEntity.getQuantity());
                    if (!TextUtils.isEmpty(cartProductEntity.activityIdStr)) {
                        map.put("activityId", cartProductEntity.activityIdStr);
                    }
                    // This is written after activityIdStr, so a non-zero numeric activityId
                    // replaces it under the same key. For example, activityIdStr "A" with
                    // activityId 7 leaves activityId 7.
                    if (cartProductEntity.activityId != 0) {
                        map.put("activityId", cartProductEntity.activityId);
                    }
                    if (!TextUtils.isEmpty(cartProductEntity.groupBuyActivityId)) {
                        map.put("groupBuyActivityId", cartProductEntity.groupBuyActivityId);
                    }

                    list.add(map);
                }
            }
        }
        return list;
    }
}
