/*
 * Fetches home-page card data and an unread-message flag, and publishes each through its own
 * LiveData. request asks ProductCardDataCommon for the request matching a card name, always with
 * page 1 and 10 items, and posts the whole response as a JSON string on success. requestUnReadData
 * requests the message-center list and posts true if any entry has unread messages, or false if
 * none does. Failures in both methods go to sendError from BaseViewModel.
 */
package com.solbefen.customer.ui.newhome.ProductCardViewModel;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.biz.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.MsgCenterEntity;
import com.solbefen.customer.ui.newhome.common.ProductCardDataCommon;

import java.util.ArrayList;

public class ProductCardRecycleViewModel extends BaseViewModel {

    /**
     * Carries the whole response serialised back to JSON, not a parsed model.
     */
    private MutableLiveData<String> mProductCardData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mUnReadData = new MutableLiveData<>();
    private int mPage;
    private int mPageSize = 10;

    public void request(String cardName, String columnId) {
        mPage = 1;
        mPageSize = 10;
        if (cardName.equals("品质优选")) {
        }
        submitRequest(ProductCardDataCommon.getProductCardNetDataFromName(cardName, mPage, mPageSize ,columnId), response -> {
            if (((ResponseJson) response).isOk()) {
                Log.e("ProductCardJson==", ((ResponseJson) response).toJsonString());
                // A null data field is replaced with an empty object before serialising, so the
                // posted JSON carries an object in data rather than null.
                if (((ResponseJson) response).data == null) {
                    ((ResponseJson) response).data = new Object();
                }
                // postValue is used so the update is valid whatever thread the callback runs on.
                mProductCardData.postValue(((ResponseJson) response).toJsonString());
            } else {
                sendError((ResponseJson) response);
            }
        });
    }

    public MutableLiveData<String> getListLiveData() {
        return mProductCardData;
    }

    public void requestUnReadData() {
        mPage = 1;
        submitRequest(ProductCardDataCommon.getProductCardNetDataFromName("消息中心", mPage, mPageSize,""), response -> {
            Gson gson = new Gson();
            // Round-trips the untyped response through Gson so that its data can be read back as a
            // typed list of MsgCenterEntity.
            String str = gson.toJson((ResponseJson) response);
            ResponseJson<ArrayList<MsgCenterEntity>> list = gson.fromJson(str, new TypeToken<ResponseJson<ArrayList<MsgCenterEntity>>>() {
            }.getType());
            if (list.isOk()) {
                Log.e("ProductCardJson==", list.toJsonString());
                ArrayList<MsgCenterEntity> listData = list.data;
                // When there is no data, nothing is posted, and observers keep the last flag they
                // received.
                if (listData == null) {
                    return;
                }
                // Stops at the first entry with a positive unread count. For example, counts 0, 3,
                // 0 post true at the second entry, while counts that are all 0 fall through to
                // post false.
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getNoReadCount() > 0) {
                        mUnReadData.postValue(true);
                        return;
                    }
                }
                mUnReadData.postValue(false);
            } else {
                sendError((ResponseJson) response);
            }
        });
    }

    public MutableLiveData<Boolean> getUnReadData() {
        return mUnReadData;
    }
}
