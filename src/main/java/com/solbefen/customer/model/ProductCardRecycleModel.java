/*
 * Builds RxJava Observables for home-screen content, message lists, category lists, group-buy
 * product lists, group-buy orders and group-buy reminders. Most are instance methods that declare
 * their reply as ResponseJson<T>, where T is the type argument given when the model is created, so
 * one class serves replies of different shapes. Two methods fix their own types: getHomeSlogan is
 * static and returns HomeSlogan<Slogan>, and orderList returns paged OrderEntity lists whatever T
 * is. Each request goes through a RestRequest builder with a path, an HTTP method, the user id
 * from UserModel and a TypeToken, then requestJson. The class holds no fields, so instances share
 * nothing but the type argument.
 */
package com.solbefen.customer.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.net.RestRequest;
import com.biz.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.Slogan;
import com.solbefen.customer.model.order.OrderEntity;

import java.util.ArrayList;

import rx.Observable;

public class ProductCardRecycleModel<T> {


    /**
     * The user id goes both in the body as userId and through userId().
     */
    public Observable<ResponseJson<T>> getMsgCentser() {
        return RestRequest.<ResponseJson<T>>builder()
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/message/mail/pull")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Pages one first-level message type. The paging keys are page and size here, while
     * getHomeFindMore uses pageNumber and pageSize and getRemindList uses pagesize, so each
     * endpoint keeps its own names.
     */
    public Observable<ResponseJson<T>> getOtherMsgList(String msgFirstCode, int pageNumber, int pageSize) {
        return RestRequest.<ResponseJson<T>>builder()
                .addBody("firstType", msgFirstCode)
                .addBody("page", pageNumber)
                .addBody("size", pageSize)
                .addBody("userId", UserModel.getInstance().getUserId())
                .url("/message/mail/pull/first/page")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }

    /**
     * level is fixed at 1 and parentCategoryId is sent as a constant, so only columnId changes
     * from call to call. All three travel as public parameters on a GET.
     */
    public Observable<ResponseJson<T>> getCategoryList(String columnId) {
        return RestRequest.<ResponseJson<T>>builder()
                .addPublicPara("level", 1)
                .addPublicPara("columnId", columnId)
                .addPublicPara("parentCategoryId", "")
                .url("/app/cms/getCategoryList")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 名称：获取快捷按钮
     */
    public Observable<ResponseJson<T>> getHomeButtons() {
        return RestRequest.<ResponseJson<T>>builder()
                .url("/app/cms/home/buttons")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 名称：获取首页广告语
     */
    public static Observable<ResponseJson<HomeSlogan<Slogan>>> getHomeSlogan() {
        // Static and not tied to T, so it can be called without an instance. The reply type is
        // always HomeSlogan<Slogan>.
        return RestRequest.<ResponseJson<HomeSlogan<Slogan>>>builder()
                .url("/app/cms/home/slogan")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<HomeSlogan<Slogan>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 名称：获取首页 发现 列表
     */
    public Observable<ResponseJson<T>> getHomeFind() {
        return RestRequest.<ResponseJson<T>>builder()
                .url("/app/cms/home/find")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Pages one column of the home find list, posting columnId with pageNumber and pageSize.
     */
    public Observable<ResponseJson<T>> getHomeFindMore(String columnId, int pageNumber, int pageSize) {
        return RestRequest.<ResponseJson<T>>builder()
                .addBody("columnId", columnId)
                .addBody("pageNumber", pageNumber)
                .addBody("pageSize", pageSize)
                .url("/app/cms/home/find/more")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }

    public Observable<ResponseJson<T>> getHomeDeliciousMarket() {
        return RestRequest.<ResponseJson<T>>builder()
                .url("/app/cms/home/taste/market")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 名称：获取首页 定制美味 列表
     */
    public Observable<ResponseJson<T>> getHomeDeliciousCustom() {
        return RestRequest.<ResponseJson<T>>builder()
                .url("/app/cms/home/taste/custom")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 定制美味商品列表
     */
    public Observable<ResponseJson<T>> getHomeDeliciousCustomIndex(String columnId) {
        // Posts the column id to /delicious/index, and the reply is typed as T.
        return RestRequest.<ResponseJson<T>>builder()
                .addBody("columnId", columnId)
                .url("/delicious/index")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 拼团商品列表
     */
    public Observable<ResponseJson<T>> getGroupbuyingIndex(String columnId, int page, int size) {
        // Pages group-buy products for a column, using the keys page and size.
        return RestRequest.<ResponseJson<T>>builder()
                .addBody("columnId", columnId)
                .addBody("page", page)
                .addBody("size", size)
                .url("/assemble/index")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Ignores T and always returns paged OrderEntity lists. It fixes the channel literal and the
     * single order type ACTIVITY_GROUP_BUY. Unlike OrderModel.orderList, it sends no status field
     * and always uses /order/orderList.
     */
    public Observable<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>> orderList(int page, int size) {
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>builder()
                .addBody("orderChannel", "美味商城")
                .addBody("orderTypes", Lists.newArrayList("ACTIVITY_GROUP_BUY"))
                .addBody("page", page)
                .addBody("size", size)
                .url("/order/orderList")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 拼团提醒列表
     */
    public Observable<ResponseJson<T>> getRemindList(int page, int size) {
        // A GET whose paging values are added as body fields, with the page size under the key
        // pagesize.
        return RestRequest.<ResponseJson<T>>builder()
                .addBody("userId", UserModel.getInstance().getUserId())
                .addBody("page", page)
                .addBody("pagesize", size)
                .url("/activityProduct/getRemindList")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<T>>() {
                }.getType())
                .requestJson();
    }
}
