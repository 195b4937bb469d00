/*
 * Static builders for the discover section's server calls: CMS columns and banners, nearby depots
 * with products, coupons and activities, activity detail and joining, coupon receiving, and
 * per-depot coupon status. Each method sets a path, parameters, an HTTP method and a Gson type,
 * then returns the Observable from requestJson. The type lets the JSON parse into the generic
 * ResponseJson wrapper. Most methods attach the current user's id through userId(), but the last
 * two put it in the body as a "userId" field instead.
 */
package com.solbefen.customer.ui.v4.discover.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.ui.v4.entity.Banner;
import com.solbefen.customer.ui.v4.entity.Column;
import com.solbefen.customer.ui.v4.entity.DepotActivity;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.DepotProducts;
import com.solbefen.customer.ui.v4.entity.RestauranConsumeStatus;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;

import java.util.ArrayList;

import rx.Observable;

public class DiscoverModel {

    /**
     * GET with sectionType as a public parameter, returning the list of tab columns.
     */
    public static Observable<ResponseJson<ArrayList<Column>>> getDiscoverTab(String sectionType){

        // The anonymous TypeToken subclass keeps the full generic type. Without it, erasure would
        // leave Gson unable to build ArrayList<Column>.
        return RestRequest.<ResponseJson<ArrayList<Column>>>builder()
                .url("/app/cms/columns")
                .addPublicPara("sectionType",sectionType)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<Column>>>(){}.getType())
                .requestJson();
    }


    /**
     * GET keyed by columnId, returning a single Banner.
     */
    public static Observable<ResponseJson<Banner>> getBanner(String id){
        return RestRequest.<ResponseJson<Banner>>builder()
                .url("/app/cms/column/surpriseBanner")
                .addPublicPara("columnId",id)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<Banner>>(){}.getType())
                .requestJson();
    }

    /**
     * The coordinates go into the body as strings through String.valueOf, while page and size go
     * in as ints to select one page of results.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<DepotProducts>>>> getNearDepotProduct(double latitude,double longitude,String cityName,int page,int size) {
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<DepotProducts>>>>builder()
                .url("/depot/getNearDepotProduct")
                .addBody("latitude", String.valueOf(latitude))
                .addBody("longitude", String.valueOf(longitude))
                .addBody("cityName",cityName)
                .addBody("page",page)
                .addBody("size",size)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<DepotProducts>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Same body and response type as getNearDepotProduct but posted to the getNearDepotInfo path,
     * so callers pick the endpoint by the method they call.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<DepotProducts>>>> getNearDepotProductNew(double latitude,double longitude,String cityName,int page,int size) {
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<DepotProducts>>>>builder()
                .url("/depot/getNearDepotInfo")
                .addBody("latitude", String.valueOf(latitude))
                .addBody("longitude", String.valueOf(longitude))
                .addBody("cityName",cityName)
                .addBody("page",page)
                .addBody("size",size)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<DepotProducts>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * idsJson is posted as the whole raw body, so the caller serialises the ids itself. The reply
     * is a single DepotProducts.
     */
    public static Observable<ResponseJson<DepotProducts>> getProducts(String idsJson) {

        return RestRequest.<ResponseJson<DepotProducts>>builder()
                .url("/product/findNearDepotProductsByIds")
                .addBody(idsJson)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<DepotProducts>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The caller supplies the complete JSON body and gets back a paged list of DepotAppVo.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<DepotAppVo>>>> getNearDepotCoupons(String json) {

        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<DepotAppVo>>>>builder()
                .url("/depot/coupon/getNearDepotCoupons")
                .addBody(json)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<DepotAppVo>>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Same request and response shape as getNearDepotCoupons, posted to the activities path
     * instead.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<DepotAppVo>>>> getNearDepotActivitys(String json) {

        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<DepotAppVo>>>>builder()
                .url("/depot/activity/getNearDepotActivitys")
                .addBody(json)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<DepotAppVo>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The id is concatenated into the path, and the GET has no body.
     */
    public static Observable<ResponseJson<DepotActivity>> getActivityDetail(int id) {

        return RestRequest.<ResponseJson<DepotActivity>>builder()
                .url("/depot/activity/getDetail/"+id)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<DepotActivity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Posts a caller-built body, and the reply carries only a Boolean result.
     */
    public static Observable<ResponseJson<Boolean>> joinActivity(String json) {

        return RestRequest.<ResponseJson<Boolean>>builder()
                .url("/depot/activity/join")
                .addBody(json)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Posts to the coupon receive path and returns the received RestaurantCouponEntity.
     */
    public static Observable<ResponseJson<RestaurantCouponEntity>> exchangeCoupon(String json) {

        return RestRequest.<ResponseJson<RestaurantCouponEntity>>builder()
                .url("/depot/coupon/receive")
                .addBody(json)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<RestaurantCouponEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * depotId and the current user id both travel as body fields. This builder does not call
     * userId().
     */
    public static Observable<ResponseJson<DepotAppVo>> getDepotCouponsByDepotId(int depotId) {
        return RestRequest.<ResponseJson<DepotAppVo>>builder()
                .url("/depot/coupon/getDepotCouponsByDepotId")
                .addBody("depotId",depotId)
                .addBody("userId",UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<DepotAppVo>>() {}.getType())
                .requestJson();
    }

    /**
     * depotId is a String appended to the path, and the user id is sent in the body of the POST.
     */
    public static Observable<ResponseJson<RestauranConsumeStatus>> getRestauranConsumeStatus(String depotId) {
        return RestRequest.<ResponseJson<RestauranConsumeStatus>>builder()
                .url("/depot/coupon/getMyDepotCouponStatus/"+depotId)
                .addBody("userId",UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<RestauranConsumeStatus>>() {}.getType())
                .requestJson();
    }
}
