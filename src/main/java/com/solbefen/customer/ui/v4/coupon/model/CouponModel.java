/*
 * Wraps each coupon and wallet endpoint as a static method that configures a RestRequest builder
 * with a path, body or public parameters, an HTTP method and a Gson TypeToken, then returns the
 * Observable from requestJson. The class keeps no state of its own; callers subscribe to the
 * returned Observables. Every method except getCouponList reads the current user id from the
 * UserModel singleton at call time, so a request carries whichever user is signed in when the
 * method runs.
 */
package com.solbefen.customer.ui.v4.coupon.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.MailCouponEntity;
import com.solbefen.customer.ui.v4.entity.MineCouponEntity;
import com.solbefen.customer.ui.v4.entity.PandaScoreEntity;

import java.util.ArrayList;

import rx.Observable;

public class CouponModel {

    // 我的优惠券列表
    public static Observable<ResponseJson<ArrayList<DepotAppVo>>> getMyDepotCoupons (String param) {
         // The whole param string goes into the body as a single argument, so the caller must
         // build it. The anonymous TypeToken subclass keeps the full generic type
         // ResponseJson<ArrayList<DepotAppVo>>, which erasure would otherwise lose, so Gson can
         // build the typed list.
         return RestRequest.<ResponseJson<ArrayList<DepotAppVo>>>builder()
                 .url("/depot/coupon/getMyDepotCoupons")
                 .addBody(param)
                 .userId(UserModel.getInstance().getUserId())
                 .restMethod(RestMethodEnum.POST)
                 .setToJsonType(new TypeToken<ResponseJson<ArrayList<DepotAppVo>>>(){}
                         .getType())
                 .requestJson();
    }

    // 我的优惠券转赠
    public static Observable<ResponseJson<Boolean>> transferRestaurantCoupon (String couponId, String userAccount) {
        return RestRequest.<ResponseJson<Boolean>>builder()
                .url("/depot/coupon/transfer")
                .addBody("couponId", couponId)
                .addBody("userAccount", userAccount)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>(){}
                        .getType())
                .requestJson();
    }

    // 优惠券列表
    public static Observable<ResponseJson<PageDataEntity<ArrayList<MailCouponEntity>>>> getCouponList (String param) {
        // Unlike the other requests, this one sets no user id, and the paged result arrives
        // wrapped in PageDataEntity.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<MailCouponEntity>>>>builder()
                .url("/app/cms/coupon/list")
                .addBody(param)
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<MailCouponEntity>>>>() {
                }.getType())
                .requestJson();
    }

    // 优惠券领取
    public static Observable<ResponseJson<MailCouponEntity>> receiveCoupon (String id) {
        // Both ids are added with addPublicPara rather than addBody, and the user id is sent
        // twice: once as a parameter and once through userId.
        return RestRequest.<ResponseJson<MailCouponEntity>>builder()
                .url("/coupon/coupon/commonGetCoupons")
                .addPublicPara("couponId", id)
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<MailCouponEntity>>() {}.getType())
                .requestJson();
    }

    // 获取熊猫石
    public static Observable<ResponseJson<PandaScoreEntity>> getPandaScore() {
        // This is the only GET request in the class; the user id travels as a public parameter.
        return RestRequest.<ResponseJson<PandaScoreEntity>>builder()
                .url("/users/wallet/get")
                .addPublicPara("userId", UserModel.getInstance().getUserId())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<PandaScoreEntity>>() {
                }.getType())
                .requestJson();
    }

    // 我的优惠券优惠券列表
    public static Observable<ResponseJson<PageDataEntity<ArrayList<MineCouponEntity>>> > couponList (String couponChannel, String status, int page, int pageSize) {
        // page and size are sent as given, with no range check, and memberId is filled from the
        // signed-in user rather than from an argument.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<MineCouponEntity>>>>builder()
                .addBody("couponChannel",couponChannel)
                .addBody("status",status)
                .addBody("memberId",UserModel.getInstance().getUserId())
                .addBody("page",page)
                .addBody("size",pageSize)
                .url("/coupon/coupon/getCouponPkg")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<MineCouponEntity>>>>() {}.getType())
                .requestJson();
    }

    // 优惠券转赠
    public static Observable<ResponseJson<Boolean>> giveAsAPresent (String id, String userAccount) {
        // Long.valueOf needs id and userAccount to be decimal strings within long range; otherwise
        // it throws NumberFormatException while the request is still being built, before
        // requestJson runs.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .url("/coupon/coupon/giveAsAPresent")
                .addBody("recordingId",Long.valueOf(id))
                .addBody("phone",Long.valueOf(userAccount))
                .addBody("userId",UserModel.getInstance().getUserId())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }

}
