/*
 * Builds one REST request for each store-related endpoint and returns it as an RxJava Observable
 * of a typed ResponseJson. Each static method follows the same builder chain: body fields, then
 * path, HTTP method, the user id read from the UserModel singleton when the method runs, and a
 * Gson TypeToken naming the payload type, before handing off to requestJson. The class keeps no
 * fields, so its methods share no state and can be called in any order.
 */
package com.solbefen.customer.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.DepotEntity;
import com.solbefen.customer.model.entity.DepotNearbyEntity;
import com.solbefen.customer.model.entity.DepotProductEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * All members are static helpers, so nothing needs to be constructed or set up before calling
 * them.
 */
public class DepotModel {

    /**
     * 根据经纬度比附近门店
     */
    public static Observable<ResponseJson<DepotNearbyEntity>> findNearDepotHomePage(double lat, double lon) {
        // Latitude and longitude go in the body as doubles under the keys latitude and longitude.
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseJson<DepotNearbyEntity>, which a plain class literal would lose to erasure.
        return RestRequest.<ResponseJson<DepotNearbyEntity>>builder()
                .addBody("latitude", lat)
                .addBody("longitude", lon)
                .url("/depot/findNearDepotHomePage")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<DepotNearbyEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 门店商品搜索
     *
     * @param key      搜索关键字
     * @param lat      纬度
     * @param lon      经度
     * @param page     页数
     * @param pageSize 每页大小
     * @return Observable
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<DepotProductEntity>>>> findNearDepotWithProducts(
            String key, double lat, double lon, int page, int pageSize) {
        // The pageSize argument is sent under the key size, not pageSize. For example, page 2 with
        // pageSize 20 sends the body fields page=2 and size=20 next to keyWord and the
        // coordinates. The payload is a PageDataEntity wrapping an ArrayList of
        // DepotProductEntity.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<DepotProductEntity>>>>builder()
                .addBody("keyWord", key)
                .addBody("latitude", lat)
                .addBody("longitude", lon)
                .addBody("page", page)
                .addBody("size", pageSize)
                .url("/depot/findNearDepotProduct")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<DepotProductEntity>>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * app根据经纬度查询所有门店
     */
    public static Observable<ResponseJson<List<DepotEntity>>> findNearDepot(double lat, double lon) {
        // Sends the same coordinate body as findNearDepotHomePage but to a different path, and its
        // payload is a List of DepotEntity instead of a single nearby-store object.
        return RestRequest.<ResponseJson<List<DepotEntity>>>builder()
                .addBody("latitude", lat)
                .addBody("longitude", lon)
                .url("/depot/findNearDepotAllApp")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<List<DepotEntity>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 根据code查询药店信息
     */
    public static Observable<ResponseJson<DepotEntity>> findDepot(String depotCode) {
        // Looks up one store by its code, which is sent as the body field depotCode.
        return RestRequest.<ResponseJson<DepotEntity>>builder()
                .addBody("depotCode", depotCode)
                .url("mobileapi/depot/getByDepotCodeFRdb")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<DepotEntity>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 获取首页banner栏信息
     */
    public static Observable<ResponseJson<BannerApp>> findBanner() {
        // A GET with no body fields or parameters, so only the path and the user id vary.
        return RestRequest.<ResponseJson<BannerApp>>builder()
                .url("/mobileapi/api/h5content/h5banner")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<BannerApp>>() {
                }.getType())
                .requestJson();
    }
}
