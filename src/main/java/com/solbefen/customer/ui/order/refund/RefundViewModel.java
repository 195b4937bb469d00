/*
 * Wraps the OrderModel after-sales calls and publishes their results through LiveData. It covers
 * history paging, the detail of one record, submitting an application, and the application notice
 * text. Every call runs through submitRequest from BaseUploadImageViewModel. request and loadMore
 * share mPage and post to separate LiveData, so observers can tell a replacement from an append. A
 * missing page or content is replaced by an empty list before posting, so the list observers
 * always get a list.
 */
package com.solbefen.customer.ui.order.refund;

import android.arch.lifecycle.MutableLiveData;

import com.biz.model.BaseUploadImageViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.order.AfterSaleEntity;
import com.solbefen.customer.model.order.OrderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class RefundViewModel extends BaseUploadImageViewModel {

    /**
     * This holds the next page to fetch. It is set to 2 by a successful request() and raised after
     * each successful page, so loadMore must not run before request() has succeeded.
     */
    private int mPage;
    /**
     * Used by both request and loadMore, so every page holds up to 20 records.
     */
    private int mPageSize = 20;

    private MutableLiveData<ArrayList<OrderEntity>> mListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<OrderEntity>> mListLoadMoreLiveData = new MutableLiveData<>();
    private MutableLiveData<AfterSaleEntity> mDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mApplyMsgData = new MutableLiveData<>();

    public void request() {
        // Always asks for page 1, whatever mPage holds, so a refresh starts the paging again.
        submitRequest(OrderModel.saleOrderHistory(1,mPageSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                mPage = 2;

                // Empty page data becomes an empty list, so the list screen clears its adapter
                // instead of receiving null.
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new PageDataEntity<>();
                }
                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = Lists.newArrayList();
                }
                // postValue allows this to run off the main thread; the value is delivered to
                // observers on the main thread.
                mListLiveData.postValue(arrayListResponseJson.data.content);
            }
        });
    }

    public void loadMore() {
        // Worked example: after a successful request mPage is 2, so the first loadMore asks for
        // page 2 (records 21–40 at size 20) and then raises mPage to 3.
        submitRequest(OrderModel.saleOrderHistory(mPage, mPageSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                // The page number only rises on success, so a failed page is asked for again with
                // the same number next time.
                mPage++;

                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new PageDataEntity<>();
                }
                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = Lists.newArrayList();
                }
                mListLoadMoreLiveData.postValue(arrayListResponseJson.data.content);
            }
        });
    }

    public void detail(String orderCode) {
        submitRequest(OrderModel.saleOrderDetail(orderCode), r -> {
            if (r.isOk()) {
                // r.data is posted as it is; RefundDetailFragment's observer checks it for null.
                mDetailLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * Sends one JSON body with four keys: description, images, orderCode and type. Gson turns the
     * images list into a JSON array. onNext is called only on success, and then with true;
     * failures go to sendError instead.
     */
    public void saleApply(String orderCode, String description, String type, List<String> images, Action1<Boolean> onNext) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("description", description);
        map.put("images", images);
        map.put("orderCode", orderCode);
        map.put("type", type);
        submitRequest(OrderModel.applyForSale(GsonUtil.toJson(map)), r -> {
            if (r.isOk()) {
                onNext.call(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    public void getApplyMsg() {
        submitRequest(OrderModel.getApplyMsg(), r -> {
            if (r.isOk()) {
                // Only the protocol text of the response is kept, for RefundRecordFragment's
                // notice dialog.
                mApplyMsgData.postValue(r.data.getProtocolText());
            } else {
                sendError(r);
            }
        });
    }

    public MutableLiveData<AfterSaleEntity> getDetailLiveData() {
        return mDetailLiveData;
    }

    public MutableLiveData<String> getApplyMsgData() {
        return mApplyMsgData;
    }

    public MutableLiveData<ArrayList<OrderEntity>> getListLiveData() {
        return mListLiveData;
    }

    public MutableLiveData<ArrayList<OrderEntity>> getListLoadMoreLiveData() {
        return mListLoadMoreLiveData;
    }
}
