/*
 * Wraps the coupon endpoints as Observables built with RestRequest. Each one is parsed through a
 * TypeToken into a ResponseJson of the matching shape: a paged list, a plain count, the max-coupon
 * wrapper or an untyped Object. The paged queries send page and size in the body. The single-value
 * lookups pass their one argument, or the user id, as a public parameter. Every request except
 * allEnableCoupon attaches the user through userId(); allEnableCoupon puts the user id into the
 * body instead.
 */
package com.solbefen.customer.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.CouponCenterEntity;
import com.solbefen.customer.model.entity.CouponEntity;
import com.solbefen.customer.model.entity.HaveDenomination;
import com.solbefen.customer.model.entity.MaxCouponBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CouponModel {

    public static Observable<ResponseJson<PageDataEntity<ArrayList<CouponEntity>>>> couponList(String type, int page, int pageSize) {
        // The type argument is sent under the body name status, together with page and size.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<CouponEntity>>>> builder()
                .addBody("status", type)
                .addBody("page", page)
                .addBody("size", pageSize)
                .url("/coupon/coupon/getCouponPkg")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<CouponEntity>>>> () {}.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<Object>> reKeyCoupon(String key) {
        // The only GET request here; key travels as a public parameter.
        return RestRequest.<ResponseJson<Object>>builder()
                .addPublicPara("key", key)
                .url("/coupon/coupon/reKey")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType( new TypeToken<ResponseJson<Object>>() {}.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<PageDataEntity<ArrayList<CouponCenterEntity>>>> allEnableCoupon(String columnCode, int page, int pageSize) {
        // columnCode picks the homepage column whose coupons are listed. The user id is read from
        // UserModel when the request is built and sent as a body field, because this builder never
        // calls userId().
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<CouponCenterEntity>>>> builder()
                .addBody("columnCode", columnCode)
                .addBody("page", page)
                .addBody("size", pageSize)
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/appmall/homepage/column/coupons")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<CouponCenterEntity>>>> () {}.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<Object>> receiveCoupon(long couponId) {
        // couponId is sent as a public parameter, not as a body field.
        return RestRequest.<ResponseJson<Object>> builder()
                .addBody("","")
                .url("/coupon/coupon/receiveCoupon")
                .restMethod(RestMethodEnum.POST)
                .addPublicPara("couponId",couponId)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Object>> () {}.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<Integer>> getCouponCount() {
        // Parses the reply as an Integer inside ResponseJson. The user id goes both as a public
        // parameter and through userId().
        return RestRequest.<ResponseJson<Integer>>builder()
                .addPublicPara("userId",UserModel.getInstance().getUserId())
                .url("/coupon/coupon/useable/count")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Integer>> () {}.getType())
                .requestJson();
    }

    /**
     * 查询最大可用优惠券
     */
    public static Observable<ResponseJson<HaveDenomination<List<MaxCouponBean>>>> getMaxCoupon() {
        // The MaxCouponBean list arrives wrapped in HaveDenomination, so callers read the coupons
        // out of that wrapper. The user id is again sent both as a public parameter and through
        // userId().
        return RestRequest.<ResponseJson<HaveDenomination<List<MaxCouponBean>>>>builder()
                .addPublicPara("userId",UserModel.getInstance().getUserId())
                .url("/coupon/coupon/myCouponForMaxAmountThreeSheets")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<HaveDenomination<List<MaxCouponBean>>>>(){}.getType())
                .requestJson();
    }
}
