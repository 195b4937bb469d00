/*
 * Serves the paged coupon lists for one status and redeems coupon codes. request() loads page 1
 * and sets the next page to 2, while loadMore() loads the current page and then advances it. Each
 * posts its content to its own LiveData, so the list can tell a replacement from an append.
 * reKey() reports the redeem result through a callback, and all failures go to sendError.
 */
package com.solbefen.customer.ui.coupon;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.CouponModel;
import com.solbefen.customer.model.entity.CouponEntity;

import java.util.ArrayList;

import rx.functions.Action1;

public class CouponViewModel extends BaseViewModel {


    /**
     * Next page to load; it only has a meaningful value after a successful request().
     */
    private int mPage;
    private MutableLiveData<ArrayList<CouponEntity>> mCouponListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CouponEntity>> mCouponListLoadMoreLiveData = new MutableLiveData<>();

    /**
     * Sent unchanged with each list request, so set it before the first request.
     */
    private String mCouponType = "UNUSE";
    private int mPageSize = 20;

    public void setCouponType(String couponType) {
        mCouponType = couponType;
    }

    public void request() {
        submitRequest(CouponModel.couponList(mCouponType, 1, mPageSize), response -> {
            if (response.isOk()) {
                // Page 1 is done, so the next loadMore asks for page 2.
                mPage = 2;
                // Missing data or content is replaced with an empty list, so observers never
                // receive null.
                if (response.data == null) {
                    response.data = new PageDataEntity<>();
                }
                if (response.data.content == null) {
                    response.data.content = Lists.newArrayList();
                }

                mCouponListLiveData.postValue(response.data.content);
            } else {
                sendError(response);
            }
        });
    }

    public void loadMore() {
        submitRequest(CouponModel.couponList(mCouponType, mPage, mPageSize), response -> {
            if (response.isOk()) {
                // Advanced only on success, so a failed page is asked for again on the next load
                // more. Example: after a refresh mPage is 2, and a successful load fetches page 2
                // and leaves mPage at 3.
                mPage++;
                if (response.data == null) {
                    response.data = new PageDataEntity<>();
                }
                if (response.data.content == null) {
                    response.data.content = Lists.newArrayList();
                }

                mCouponListLoadMoreLiveData.postValue(response.data.content);
            } else {
                sendError(response);
            }
        });
    }

    public void reKey(String code, Action1<Boolean> onNext) {
        submitRequest(CouponModel.reKeyCoupon(code), response -> {
            if (response.isOk()) {
                // The callback runs only for an OK response, and parseBoolean gives true only for
                // the text "true".
                onNext.call(Boolean.parseBoolean(response.data.toString()));
            } else {
                sendError(response);
            }
        });
    }

    public MutableLiveData<ArrayList<CouponEntity>> getCouponListLiveData() {
        return mCouponListLiveData;
    }
    public MutableLiveData<ArrayList<CouponEntity>> getCouponListLoadMoreLiveData() {
        return mCouponListLoadMoreLiveData;
    }
}
