/*
 * Loads data for the user center and nearby screens through submitRequest and publishes each
 * result in its own MutableLiveData, which is created in the constructor so no getter returns
 * null. Each request method posts the response data on success and hands a failed response to
 * sendError, so the LiveData only ever carries successful results. Posting allows results to
 * arrive from any thread, and only the latest value posted before the main thread runs reaches
 * observers. groupBuyDetailData also stores the response's order code in a plain field read
 * through getOrderCode.
 */
package com.solbefen.customer.ui.user;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.application.BaseApplication;
import com.biz.base.BaseViewModel;
import com.biz.util.SharedPreferencesUtil;
import com.solbefen.customer.model.CouponModel;
import com.solbefen.customer.model.HomeModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.HaveDenomination;
import com.solbefen.customer.model.entity.MaxCouponBean;
import com.solbefen.customer.model.entity.PromotionGroupBuyData;
import com.solbefen.customer.model.entity.ShareData;
import com.solbefen.customer.model.order.OrderCountEntity;
import com.solbefen.customer.ui.newhome.common.ProductCardDataCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心的VM
 */

public class UserViewModel extends BaseViewModel {
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Set only by a successful groupBuyDetailData; read before that response arrives it still
     * holds the previous value or null.
     */
    private String orderCode;

    public MutableLiveData<ShareData> getShareDataLiveData() {
        return mShareDataLiveData;
    }

    private MutableLiveData<OrderCountEntity> mOrderCountLiveData;
    private MutableLiveData<Integer> mCouponCountLiveData;
    private MutableLiveData<ArrayList<PromotionGroupBuyData>> mPromotionGroupBuyData;
    private MutableLiveData<String> mProductCardData;
    private MutableLiveData<HaveDenomination<List<MaxCouponBean>>> maxCouponBean;
    private MutableLiveData<ShareData> mShareDataLiveData;

    public MutableLiveData<HaveDenomination<List<MaxCouponBean>>> getMaxCouponBean() {
        return maxCouponBean;
    }

    public UserViewModel() {
        mOrderCountLiveData = new MutableLiveData<>();
        mCouponCountLiveData = new MutableLiveData<>();
        mPromotionGroupBuyData = new MutableLiveData<>();
        mProductCardData = new MutableLiveData<>();
        maxCouponBean = new MutableLiveData<>();
        mShareDataLiveData = new MutableLiveData<>();

    }

    public MutableLiveData<OrderCountEntity> getOrderCountLiveData() {
        return mOrderCountLiveData;
    }

    public MutableLiveData<ArrayList<PromotionGroupBuyData>> getPromotionGroupBuyData() {
        return mPromotionGroupBuyData;
    }

    public MutableLiveData<Integer> getCouponCountLiveData() {
        return mCouponCountLiveData;
    }

    public void orderCount() {
        submitRequest(OrderModel.orderCount(), r -> {
            if (r.isOk()) {
                // r.data may be null; UserOrderViewHolder.update treats a null entity as an empty
                // one.
                mOrderCountLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void shareInfoData(String promotionId, String activityId) {

        // The request is made only when the preference stored under ShareType is non-empty;
        // otherwise nothing is posted.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ShareType", "ShareType"))) {
            submitRequest(ProductModel.getShareInfo(promotionId, activityId), r -> {
                        if (r.isOk()) {
                            // A successful response with null data is dropped, so observers keep
                            // the previous share data.
                            if (r.data != null) {
                                mShareDataLiveData.postValue(r.data);
                            }
                        } else {
                            sendError(r);
                        }
                    }
            );
        }
    }

    public void groupBuyDetailData(String activityId) {
        submitRequest(HomeModel.groupBuyDetailData(activityId), promotionGroupBuyDataResponseJson -> {
            if (promotionGroupBuyDataResponseJson.isOk()) {
                // The order code is stored before the list is posted, so an observer of the list
                // can already read it.
                setOrderCode(promotionGroupBuyDataResponseJson.orderCode);
                mPromotionGroupBuyData.postValue(promotionGroupBuyDataResponseJson.data);
            } else {
                sendError(promotionGroupBuyDataResponseJson);
            }

        });
    }

    public void getCouponCount() {
        submitRequest(CouponModel.getCouponCount(), r -> {
            if (r.isOk()) {
                // A null count is posted as 0, e.g. data null gives 0 and data 5 gives 5.
                mCouponCountLiveData.postValue(r.data == null ? 0 : r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void request(String cardName) {
        // The card name, the numbers 1 and 10, and the value stored under home_groupbuy are passed
        // to the product-card request.
        submitRequest(ProductCardDataCommon.getProductCardNetDataFromName(cardName, 1, 10, SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy")), (com.biz.http.ResponseJson listResponseJson) -> {
            if (listResponseJson.isOk()) {
                // The whole response is posted as a JSON string, not just its data.
                mProductCardData.postValue(listResponseJson.toJsonString());
            } else {
                sendError(listResponseJson);
            }
        });
    }

    public MutableLiveData<String> getListLiveData() {
        return mProductCardData;
    }

    public void getMaxCouponList() {
        submitRequest(CouponModel.getMaxCoupon(), listResponseJson -> {
            if (listResponseJson.isOk()) {
                // Unlike shareInfoData, null data is posted here as well.
                maxCouponBean.postValue(listResponseJson.data);
            } else {
                sendError(listResponseJson);
            }
        });
    }


}
