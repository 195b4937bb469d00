/*
 * Holds the claimable-coupon list for one column code and the claim action. request() always asks
 * for page 1 with 200 items and sets the result on a LiveData. receiveCoupon() reports the claim
 * result through a callback, and a failure in either goes to sendError.
 */
package com.solbefen.customer.ui.coupon;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.solbefen.customer.model.CouponModel;
import com.solbefen.customer.model.entity.CouponCenterEntity;

import java.util.ArrayList;

import rx.functions.Action1;

public class CouponCenterViewModel extends BaseViewModel {


    private int mPage;
    private MutableLiveData<ArrayList<CouponCenterEntity>> mCouponListLiveData = new MutableLiveData<>();
    private int mPageSize = 200;

    /**
     * Empty by default, but setColumnCode can replace it with null.
     */
    private String columnCode = "";

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;

    }

    public void request() {
        // The page is reset to 1 on each request and never advanced, so only the first 200 coupons
        // are ever fetched.
        mPage = 1;
        submitRequest(CouponModel.allEnableCoupon(columnCode, mPage, mPageSize), response -> {
            if (response.isOk()) {
                mCouponListLiveData.setValue(response.data.content);
            } else {
                sendError(response);
            }
        });
    }

    public void receiveCoupon(String couponId, Action1<Boolean> onNext) {

        // The id must be numeric text: Long.parseLong throws NumberFormatException otherwise,
        // before any request is submitted.
        submitRequest(CouponModel.receiveCoupon(Long.parseLong(couponId)), response -> {
            if (response.isOk()) {
                // parseBoolean gives true only for the text "true" in any letter case; any other
                // data gives false.
                onNext.call(Boolean.parseBoolean(response.data.toString()));
            } else {
                sendError(response);
            }

        });
    }


    public MutableLiveData<ArrayList<CouponCenterEntity>> getCouponListLiveData() {
        return mCouponListLiveData;
    }
}
