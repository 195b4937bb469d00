/*
 * Loads the first page and later pages of a promotion card list, and posts each page's response as
 * a JSON string to separate LiveData. request always fetches page 1 and sets mPage to 2 on
 * success. loadMore then fetches page mPage and advances it on success. loadMore therefore has to
 * follow a successful request for paging to continue from page 2.
 */
package com.solbefen.customer.ui.newhome.ProductCardViewModel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.util.Log;

import com.biz.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.solbefen.customer.ui.newhome.common.ProductCardDataCommon;

import java.util.ArrayList;

public class PromotionProductCardRecycleViewModel extends BaseViewModel {

    private MutableLiveData<String> mProductCardData = new MutableLiveData<>();
    private MutableLiveData<String> mProductCardMoreData = new MutableLiveData<>();
    private int mPage;
    private int mPageSize = 10;

    public void request(String cardName, String columnId, String shareType) {
        mPageSize = 10;
        // The name "商品分类" always clears columnId. Any other name is replaced by "商品分类" when
        // shareType is non-empty, and in that case columnId is kept.
        if ("商品分类".equals(cardName)) {
            columnId = "";
        } else {
            if (!TextUtils.isEmpty(shareType)) {
                cardName = "商品分类";
            }
        }
        submitRequest(ProductCardDataCommon.getProductCardNetDataFromName(cardName, 1, mPageSize, columnId), response -> {
            if (((ResponseJson) response).isOk()) {
                // The next page for loadMore is 2, because this request fetched page 1.
                mPage = 2;
                Log.e("PromotionJson==", ((ResponseJson) response).toJsonString());
                mProductCardData.postValue(((ResponseJson) response).toJsonString());
            } else {
                sendError((ResponseJson) response);
            }
        });
    }


    public void loadMore(String cardName, String columnId) {
        submitRequest(ProductCardDataCommon.getProductCardNetDataFromName(cardName, mPage, mPageSize, columnId), response -> {
            if (((ResponseJson) response).isOk()) {
                // The page advances only on success, so a failed page is asked for again on the
                // next call.
                mPage++;
                Object object;
                object = response == null ? new ArrayList<>() : response;
                mProductCardMoreData.postValue(((ResponseJson) object).toJsonString());
            } else {
                sendError((ResponseJson) response);
            }
        });
    }


    public MutableLiveData<String> getListLiveData() {
        return mProductCardData;
    }

    public MutableLiveData<String> getListMoreLiveData() {
        return mProductCardMoreData;
    }

}
