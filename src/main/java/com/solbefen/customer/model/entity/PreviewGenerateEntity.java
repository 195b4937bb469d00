/*
 * Builds JSON request bodies from an order's choices: toPreviewJson for a preview and toCreateJson
 * for creating the order. Both read the same fields but use different keys. Each key is added only
 * when its value is set, so unset fields are left out of the JSON rather than sent as null.
 * getTypeShipping turns a shipping type code into a display string from app resources.
 */
package com.solbefen.customer.model.entity;

import android.text.TextUtils;

import com.biz.model.UserModel;
import com.biz.util.GsonUtil;
import com.biz.util.Maps;
import com.solbefen.customer.R;
import com.solbefen.customer.app.ShopApplication;

import java.util.List;
import java.util.Map;

public class PreviewGenerateEntity {

    public static final String TYPE_TAKE_FROM_STORE = "TAKE_FROM_STORE";
    public static final String TYPE_SHIPPING_BY_LOGISTICS = "SHIPPING_BY_LOGISTICS";
    public long addressId;
    public String userRemark;//买家留言
    public List<Long> couponIds;
    public String depotCode;
    public List<Map<String, Object>> productsMap;
    public String type;
    public String orderType;
    public long userId;
    public String orderCode;

    public String toPreviewJson() {

        Map<String, Object> map = Maps.newHashMap();
        // An addressId of 0 or less counts as unset and is left out.
        if (addressId > 0)
            map.put("addressId", addressId);
        if (couponIds != null)
            map.put("couponIds", couponIds);
        if (!TextUtils.isEmpty(depotCode))
            map.put("depotCode", depotCode);
        if (productsMap != null)
            map.put("productReqVos", productsMap);
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        if (!TextUtils.isEmpty(orderType)) {
            // Every occurrence of the text "_END" is removed, so an orderType of "ABC_END" is sent
            // as "ABC".
            map.put("orderType", orderType.replace("_END", ""));
        }
        if (!TextUtils.isEmpty(orderCode)) {
            map.put("orderCode", orderCode);
        }
        return GsonUtil.toJson(map);
    }

    public String toCreateJson() {
        Map<String, Object> map = Maps.newHashMap();
        // Creation sends the same fields under different keys from the preview (deliveryAddressId,
        // takeDepotCode, items, shippingType) and also adds userRemark and userId.
        if (addressId > 0)
            map.put("deliveryAddressId", addressId);
        if (couponIds != null)
            map.put("couponIds", couponIds);
        if (!TextUtils.isEmpty(depotCode))
            map.put("takeDepotCode", depotCode);
        if (productsMap != null)
            map.put("items", productsMap);
        if (!TextUtils.isEmpty(type))
            map.put("shippingType", type);
        if (!TextUtils.isEmpty(userRemark))
            map.put("userRemark", userRemark);
        if (!TextUtils.isEmpty(orderType)) {
            map.put("orderType", orderType.replace("_END", ""));
        }
        if (!TextUtils.isEmpty(orderCode)) {
            map.put("orderCode", orderCode);
        }
        // userId is taken from UserModel's current user and put in every time; the userId field is
        // not used here.
        map.put("userId", UserModel.getInstance().getUserId());

        return GsonUtil.toJson(map);
    }

    public static String getTypeShipping(String shippingType) {
        String type;
        // The comparison ignores case. TAKE_FROM_STORE and any other value, including null, get
        // the same resource, and only SHIPPING_BY_LOGISTICS gets the other.
        if (TYPE_TAKE_FROM_STORE.equalsIgnoreCase(shippingType)) {
            type = ShopApplication.getAppContext().
                    getString(R.string.text_delivery_way_ondoor_);
        } else if (TYPE_SHIPPING_BY_LOGISTICS.equalsIgnoreCase(shippingType)) {
            type = ShopApplication.getAppContext().getString(R.string.text_delivery_way_ondoor);
        } else {
            type = ShopApplication.getAppContext().
                    getString(R.string.text_delivery_way_ondoor_);
        }
        return type;
    }
}
