/*
 * Holds the state of the order screens. Each method sends one OrderModel or CartModel request
 * through submitRequest. On an ok response it either posts the data to one of the LiveData fields
 * below or hands it to a caller's Action1. A failed response goes to sendError, or to an onError
 * callback for the buy-again calls. The order list is paged: request fetches page one, loadMore
 * fetches the page after the last one loaded, and both share mPage with the type and tag set
 * earlier through setType and setTag. Views read results by observing the LiveData from the
 * getters.
 */
package com.solbefen.customer.ui.order.list;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.base.RestErrorInfo;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.CartModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.cart.CartAble;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.model.cart.CartEntity;
import com.solbefen.customer.model.entity.OrderSuccessXms;
import com.solbefen.customer.model.order.LogisticsInfoEntity;
import com.solbefen.customer.model.order.OrderEntity;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;

public class OrderViewModel extends BaseViewModel {
    private int mTag;
    private String mType;
    /**
     * mPage is the next page to fetch and moves forward only after a successful list response.
     * mPageSize is fixed at 20 by the constructor.
     */
    private int mPage, mPageSize;
    private MutableLiveData<OrderEntity> mDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<CartEntity> mProductEntityLiveData = new MutableLiveData<>();
    private MutableLiveData<OrderSuccessXms> mOrderSuccessLiveData = new MutableLiveData<>();
    private MutableLiveData<OrderEntity> mDetailLiveDataStatus = new MutableLiveData<>();
    private MutableLiveData<LogisticsInfoEntity> mOrderLogisticsBtnLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<OrderEntity>> mListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<OrderEntity>> mListLoadMoreLiveData = new MutableLiveData<>();
    /**
     * These two LiveData are static, so one value is shared by every OrderViewModel and can be
     * reached through the static getters without holding an instance.
     */
    private static MutableLiveData<Boolean> mIsEndLiveData = new MutableLiveData<>();
    private static MutableLiveData<Boolean> isRemindLiveData = new MutableLiveData<>();

    public OrderViewModel() {
        mPageSize = 20;
    }

    /**
     * Tag and type feed every list request, so set them before request or loadMore. Changing them
     * between loadMore calls mixes pages of different filters, because only request resets mPage.
     */
    public void setTag(int tag) {
        this.mTag = tag;
    }

    public String getmType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public static MutableLiveData<Boolean> getIsEndLiveData() {
        return mIsEndLiveData;
    }

    public static MutableLiveData<Boolean> getIsRemindLiveData() {
        return isRemindLiveData;
    }

    public void request() {
        // Paging restarts here. For example, request fetches page 1 and leaves mPage at 2, then
        // each loadMore fetches 2, 3 and so on, advancing by one.
        mPage = 1;//先置1
        submitRequest(
                OrderModel.orderList(mType, mTag, mPage, mPageSize),
                response -> {
                    if (response.isOk()) {
                        // The page advances only on success, so a failed load is retried with the
                        // same page number.
                        mPage++;
                        // Missing page data or missing content becomes an empty list, so observers
                        // always receive a non-null list, even for an empty page.
                        if (response.data == null) {
                            response.data = new PageDataEntity<>();
                        }
                        if (response.data.content == null) {
                            response.data.content = Lists.newArrayList();
                        }

                        // The first page goes to its own LiveData, separate from load-more pages,
                        // so observers can tell a fresh list from an extra page.
                        mListLiveData.postValue(response.data.content);
                    } else {
                        sendError(response);
                    }

                });
    }

    /**
     * Works like request but keeps the current mPage and posts to mListLoadMoreLiveData, so it
     * relies on request having run first.
     */
    public void loadMore() {
        submitRequest(
                OrderModel.orderList(mType, mTag, mPage, mPageSize),
                response -> {
                    if (response.isOk()) {
                        mPage++;
                        if (response.data == null) {
                            response.data = new PageDataEntity<>();
                        }
                        if (response.data.content == null) {
                            response.data.content = Lists.newArrayList();
                        }

                        mListLoadMoreLiveData.postValue(response.data.content);
                    } else {
                        sendError(response);
                    }

                });
    }

    /**
     * detail and newDetail call different endpoints but post to the same mDetailLiveData, so an
     * observer cannot tell which call produced a value.
     */
    public void detail(String orderCode) {
        submitRequest(
                OrderModel.orderDetail(orderCode),
                response -> {
                    if (response.isOk()) {
                        mDetailLiveData.postValue(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    public void orderSuccess(String orderCode) {
        submitRequest(
                OrderModel.orderSuccessXms(orderCode),
                response -> {
                    if (response.isOk()) {
                        mOrderSuccessLiveData.postValue(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }


    /**
     * onNext gets the response data only on success; on failure sendError runs and onNext is not
     * called. Only this method and delete also call OrderModel.orderCount() on success.
     */
    public void orderAbolish(String orderCode, String reason, Action1<Boolean> onNext) {
        submitRequest(
                OrderModel.orderAbolish(orderCode, reason),
                response -> {
                    if (response.isOk()) {
                        OrderModel.orderCount();
                        onNext.call(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    public void newDetail(String orderCode) {
        submitRequest(
                OrderModel.orderNewDetail(orderCode),
                response -> {
                    if (response.isOk()) {
                        mDetailLiveData.postValue(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    /**
     * Uses the same endpoint as newDetail but posts to a separate LiveData, so a status refresh
     * does not reach observers of mDetailLiveData.
     */
    public void newDetailStatus(String orderCode) {
        submitRequest(
                OrderModel.orderNewDetail(orderCode),
                response -> {
                    if (response.isOk()) {
                        mDetailLiveDataStatus.postValue(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    public void getOrderLogisticsInfo(String waybillNo) {
        submitRequest(
                OrderModel.orderLogisticsInfo(waybillNo),
                json -> {
                    if (json.isOk()) {
                        mOrderLogisticsBtnLiveData.postValue(json.data);
                    } else {
                        sendError(json);
                    }
                });
    }

    public void delete(String orderCode,
                       Action1<Boolean> onNext) {
        submitRequest(
                OrderModel.orderDelete(orderCode),
                response -> {
                    if (response.isOk()) {
                        OrderModel.orderCount();
                        onNext.call(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    /**
     * The Map is a raw type, so callers read its entries without type checks.
     */
    public void orderRemind(String orderCode, Action1<Map> onNext) {
        submitRequest(
                OrderModel.orderRemind(orderCode),
                response -> {
                    if (response.isOk()) {
                        onNext.call(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    public void orderReturn(String orderCode, Action1<Boolean> onNext) {
        submitRequest(
                OrderModel.orderReturn(orderCode),
                response -> {
                    if (response.isOk()) {
                        onNext.call(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    public void confirmReceive(String orderCode, Action1<Boolean> onNext) {
        submitRequest(
                OrderModel.confirmReceive(orderCode),
                response -> {
                    if (response.isOk()) {
                        onNext.call(response.data);
                    } else {
                        sendError(response);
                    }

                });
    }

    /**
     * Hands back the shared CartDataLiveData from getInstance, so cart changes made here are seen
     * by every other holder of that instance.
     */
    public CartDataLiveData getCartData() {
        return CartDataLiveData.getInstance();
    }

    /**
     * Puts the returned cart into the shared CartDataLiveData, then reports true. On a failed
     * response or an exception it calls sendHisData; on a failed response it also passes the error
     * to onError instead of sendError. On an exception, neither onNext nor onError is
     * called.
     */
    public void goBuyAgain(Object ids, Action1<Boolean> onNext, Action1<RestErrorInfo> onError) {
        submitRequest(
                CartModel.buyAgain(ids),
                response -> {
                    if (response.isOk()) {
                        getCartData().setCartList((CartAble) response.data);
                        onNext.call(true);
                    } else {
                        getCartData().sendHisData();
                        onError.call(new RestErrorInfo(response));

                    }
                }, throwable -> getCartData().sendHisData()
        );
    }


    /**
     * Unlike goBuyAgain, a successful cart is posted to mProductEntityLiveData and the shared cart
     * is not updated. Failure handling matches goBuyAgain: onError on a failed response, only
     * sendHisData on an exception.
     */
    public void buyAgain(Object ids, Action1<RestErrorInfo> onError) {
        submitRequest(
                CartModel.buyAgain(ids),
                response -> {
                    if (response.isOk()) {
                        mProductEntityLiveData.postValue(response.data);
                    } else {
                        getCartData().sendHisData();
                        onError.call(new RestErrorInfo(response));
                    }
                }, throwable -> getCartData().sendHisData()
        );
    }

    /**
     * The getters return the MutableLiveData objects themselves, so callers can post into them as
     * well as observe them.
     */
    public MutableLiveData<OrderEntity> getDetailLiveData() {
        return mDetailLiveData;
    }

    public MutableLiveData<CartEntity> getProductEntityLiveData() {
        return mProductEntityLiveData;
    }

    public MutableLiveData<OrderSuccessXms> getOrderSuccessLiveData() {
        return mOrderSuccessLiveData;
    }

    public MutableLiveData<OrderEntity> getmDetailLiveDataStatus() {
        return mDetailLiveDataStatus;
    }

    public MutableLiveData<LogisticsInfoEntity> getmOrderLogisticsBtnLiveData() {
        return mOrderLogisticsBtnLiveData;
    }

    public MutableLiveData<ArrayList<OrderEntity>> getListLiveData() {
        return mListLiveData;
    }

    public MutableLiveData<ArrayList<OrderEntity>> getListLoadMoreLiveData() {
        return mListLoadMoreLiveData;
    }

    /**
     * The result goes to the static isRemindLiveData, so it reaches observers registered through
     * getIsRemindLiveData on any screen.
     */
    public void isRemind() {
        submitRequest(
                OrderModel.isRemind(),
                json -> {
                    if (json.isOk()) {
                        isRemindLiveData.postValue(json.data);
                    } else {
                        sendError(json);
                    }
                });
    }
}
