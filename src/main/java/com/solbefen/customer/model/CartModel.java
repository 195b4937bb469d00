/*
 * Builds the shopping-cart requests. Each method fills a RestRequest builder with a path, body
 * fields or public parameters, the POST method, the current user id from UserModel and a Gson
 * TypeToken, then returns the Observable that requestJson gives back. Most methods pick one of two
 * path families from the depot code: /cart for the STORE cart and /mobileapi/cart for a named
 * depot. The chosen code is always sent in the body as depotCode. No state is kept between calls,
 * and the user id is read again each time a request is built.
 */
package com.solbefen.customer.model;

import android.text.TextUtils;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.cart.CartEntity;
import com.solbefen.customer.model.entity.PreviewEntity;
import com.solbefen.customer.model.entity.PreviewGenerateEntity;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class CartModel {

    /**
     * Sends edit as a public parameter, not in the body. The anonymous TypeToken subclass keeps
     * the full generic type, so Gson can parse the reply into ResponseJson of CartEntity.
     */
    public static Observable<ResponseJson<CartEntity>> getCart(boolean edit) {
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url("/cart/queryShopCart")
                .addPublicPara("edit", edit)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * 选中店铺
     *
     * @param selected 是否选中
     */
    public static Observable<ResponseJson<CartEntity>> cartDepotSelected(String depotCode, boolean selected, boolean edit) {
        String url;
        String depotCodeTemp;
        // An empty or null depotCode selects the STORE cart. For example, (null, true, false)
        // posts depotCode STORE, selected true and edit false to /cart/selectedItem. A call with
        // "D01" posts D01 to /mobileapi/cart/selectedItem instead.
        if (TextUtils.isEmpty(depotCode)) {
            depotCodeTemp = "STORE";
            url = "/cart/selectedItem";
        }else {
            depotCodeTemp = depotCode;
            url = "/mobileapi/cart/selectedItem";
        }

        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url(url)
                .addBody("depotCode", depotCodeTemp)
                .addBody("selected", selected)
                .addBody("edit", edit)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();
    }


    /**
     * 全选
     *
     * @param selected 是否选中
     * @return 购物车内容
     */
    public static Observable<ResponseJson<CartEntity>> cartAllSelected(boolean selected, boolean edit) {
        // Select-all always targets the STORE cart on the /cart path; no depot code can be passed
        // in.
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url("/cart/selectedItem")
                .addBody("selected", selected)
                .addBody("depotCode", "STORE")
                .addBody("edit", edit)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * 选中商品
     *
     * @param productId 商品ID
     * @param selected  是否选中
     * @return 购物车内容
     */
    public static Observable<ResponseJson<CartEntity>> cartProductSelected(String depotCode, String productId, boolean selected, boolean edit) {
        String depotCodeTemp;
        String url;
        // Uses the same emptiness rule as cartDepotSelected. productId is added to the body
        // alongside the chosen depot code.
        if (TextUtils.isEmpty(depotCode)) {
            depotCodeTemp = "STORE";
            url = "/cart/selectedItem";
        }else {
            depotCodeTemp = depotCode;
            url = "/mobileapi/cart/selectedItem";
        }
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url(url)
                .addBody("productId", productId)
                .addBody("selected", selected)
                .addBody("depotCode", depotCodeTemp)
                .addBody("edit", edit)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * 修改购物车商品数量
     *
     * @param productId 商品ID
     * @param quantity  数量
     * @return 购物车内容
     */
    public static Observable<ResponseJson<CartEntity>> changeCartQuantity(String depotCode, String productId, int quantity, boolean edit) {
        String url;
        String depotCodeTemp;
        // Same emptiness rule, with updateItemCount as the endpoint on both paths.
        if (TextUtils.isEmpty(depotCode)) {
            depotCodeTemp = "STORE";
            url = "/cart/updateItemCount";
        }else {
            depotCodeTemp = depotCode;
            url = "/mobileapi/cart/updateItemCount";
        }
        // The user id is sent twice, once as a body field and once through userId(), so the
        // endpoint receives it both ways.
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url(url)
                .addBody("productId", productId)
                .addBody("quantity", quantity)
                .addBody("depotCode", depotCodeTemp)
                .addBody("userId",  UserModel.getInstance().getUserId())
                .addBody("edit", edit)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>(){}.getType())
                .requestJson();
    }

    /**
     * 根据仓库Code查询仓库购物车
     *
     * @param depotCode 仓库Code
     * @return 仓库购物车内容
     */
    public static Observable<ResponseJson<CartEntity>> queryDepotShopCart(String depotCode) {
        // Always uses the /mobileapi path, even when depotCode is empty. depotCode and the user id
        // are each sent both as public parameters and in the body.
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url("/mobileapi/cart/queryDepotShopCart")
                .addPublicPara("depotCode", depotCode)
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .addBody("depotCode", depotCode)
                .addBody("userId", UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();

    }

    /**
     * 添加商品到购物车
     *
     * @param productId 商品ID
     * @param quantity  数量
     */
    public static Observable<ResponseJson<CartEntity>> addCart(String depotCodeTemp, String productId, int quantity) {
        String depotCode;
        String url ;
        // This method tests for the literal STORE, not for emptiness as the others do. A null
        // depotCodeTemp throws NullPointerException here, and an empty one takes the /mobileapi
        // branch with an empty depot code.
        if (depotCodeTemp.equals("STORE")) {
            depotCode = "STORE";
            url = "/cart/addShopCartItem";
        }else {
            depotCode = depotCodeTemp;
            url = "/mobileapi/cart/addShopCartItem";
        }
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url(url)
                .addBody("depotCode", depotCode)
                .addBody("productId", productId)
                .addBody("quantity", quantity)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * 删除购物车
     *
     * @param depotCartItem 多个商品信息
     * @return 购物车内容
     */
    public static Observable<ResponseJson<CartEntity>> deleteCart(List<Map<String, Object>> depotCartItem, String depotCodeTemp) {

        String depotCode;
        String url;
        // Uses the emptiness rule. Each map in depotCartItem becomes one element of the
        // depotCartItemDeleteReqVos body field.
        if (TextUtils.isEmpty(depotCodeTemp)) {
            depotCode = "STORE";
            url = "/cart/deleteShopCarItem";
        } else {
            depotCode = depotCodeTemp;
            url = "/mobileapi/cart/deleteShopCarItem";
        }
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url(url)
                .addBody("depotCartItemDeleteReqVos", depotCartItem)
                .addBody("depotCode", depotCode)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * 预览订单
     *
     * @return 订单预览信息
     */
    public static Observable<ResponseJson<PreviewEntity>> preview(PreviewGenerateEntity previewGenerateEntity) {

        String url;
        // The route is chosen from the entity's own depot code, ignoring case. "store" or "STORE"
        // go to /cart/closeShopCart, and any other value, null included, goes to the /mobileapi
        // path. A null entity throws NullPointerException here.
        if ("STORE".equalsIgnoreCase(previewGenerateEntity.depotCode)) {
            url = "/cart/closeShopCart";
        } else {
            url = "/mobileapi/cart/closeShopCart";
        }

        return RestRequest.<ResponseJson<PreviewEntity>>builder()
                .url(url)
                .addBody(previewGenerateEntity.toPreviewJson())
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PreviewEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * 预览赠品订单
     */
    public static Observable<ResponseJson<PreviewEntity>> previewGiftProducts(PreviewGenerateEntity previewGenerateEntity) {
        // Gift previews always use the /cart path, whatever depot code the entity holds.
        return RestRequest.<ResponseJson<PreviewEntity>>builder()
                .url("/cart/closeShopCart")
                .addBody(previewGenerateEntity.toPreviewJson())
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PreviewEntity>>() {}.getType())
                .requestJson();
    }

    /**
     * 再次购买
     *
     * @param again 订单信息
     * @return 购物车信息
     */
    public static Observable<ResponseJson<CartEntity>> buyAgain(Object again) {
        // The order object becomes the body as given, so its fields decide what is sent. The reply
        // is parsed as the resulting cart.
        return RestRequest.<ResponseJson<CartEntity>>builder()
                .url("/cart/buyAgain")
                .addBody(again)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<CartEntity>>() {}.getType())
                .requestJson();
    }

}
