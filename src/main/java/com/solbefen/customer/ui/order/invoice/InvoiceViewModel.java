/*
 * Holds the network calls and LiveData behind the invoice screens: a paged list of orders to
 * invoice, a paged invoice history, invoice details, and the province list. Each call goes through
 * submitRequest. On success the result is posted to a LiveData or passed to a callback; on failure
 * sendError gets the response. Each paged list has a pair of streams, one for the first page and
 * one for appended pages. Both lists share the single mPage counter, so the next load-more of
 * either asks for whatever page the last successful call set. The detail stream is fed by both
 * getOrderInvoiceInfo and getInvoice.
 */
package com.solbefen.customer.ui.order.invoice;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.Maps;
import com.biz.widget.picker.ProvinceEntity;
import com.biz.widget.picker.ProvinceModel;
import com.solbefen.customer.model.InvoiceModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.InvoiceDetailEntity;
import com.solbefen.customer.model.order.OrderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class InvoiceViewModel extends BaseViewModel {

    /**
     * The next page to fetch. It is set to 2 after any first-page success and goes up by one after
     * each load-more success.
     */
    private int mPage;
    private MutableLiveData<InvoiceDetailEntity> mDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<OrderEntity>> mListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<OrderEntity>> mListLoadMoreLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<InvoiceDetailEntity>> mInvoiceListLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<InvoiceDetailEntity>> mInvoiceListLoadMoreLiveData = new MutableLiveData<>();

    /**
     * Rows per page for both paged lists.
     */
    private int mPageSize = 20;

    public void getProvinceList(Action1<List<ProvinceEntity>> onNext) {
        // The province list is handed straight to the caller's callback instead of a LiveData.
        submitRequest(ProvinceModel.getProvince(),
                      list -> onNext.call(list));
    }

    public void requestInvoiceHistory() {
        // A fresh load asks for page 1 and the page counter is set only after success, so a
        // failed refresh or loadMore leaves it as it was.
        submitRequest(InvoiceModel.invoiceHistoryList(1, mPageSize), r -> {
            if (r.isOk()) {
                mPage = 2;
                if (r.data == null) {
                    // A missing data object or content list becomes an empty list, so observers
                    // get a non-null list on every success.
                    r.data = new PageDataEntity<>();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mInvoiceListLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }
    public void loadMoreInvoiceHistory() {
        // Asks for the page that mPage holds. After a refresh that is page 2, and success moves
        // mPage to 3.
        submitRequest(InvoiceModel.invoiceHistoryList(mPage, mPageSize), r -> {
            if (r.isOk()) {
                mPage++;
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                mInvoiceListLoadMoreLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }

    public void request() {
        submitRequest(OrderModel.invoiceList(1, mPageSize), r -> {
            if (r.isOk()) {
                mPage = 2;
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                // Goes to the replace-rows stream that InvoiceListFragment observes.
                mListLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }
    public void loadMore() {
        submitRequest(OrderModel.invoiceList(mPage, mPageSize), r -> {
            if (r.isOk()) {
                mPage++;
                if (r.data == null) {
                    r.data = new PageDataEntity<>();
                }
                if (r.data.content == null) {
                    r.data.content = Lists.newArrayList();
                }
                // Goes to the append stream. An empty page is still posted, so the fragment can
                // close its load-more spinner.
                mListLoadMoreLiveData.postValue(r.data.content);
            } else {
                sendError(r);
            }
        });
    }

    public void getOrderInvoiceInfo(List<String> orderCodeList){
        Map<String, Object> tempMap = Maps.newHashMap();
        // The order codes are sent as JSON; for example, codes A and B become
        // {"orderCodes":["A","B"]}.
        tempMap.put("orderCodes", orderCodeList);
        submitRequest(InvoiceModel.getOrderInvoiceInfo(GsonUtil.toJson(tempMap)), r -> {
            if (r.isOk()) {
                mDetailLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void addOrderInvoice(InvoiceDetailEntity entity, Action1<Boolean> onNext) {
        submitRequest(InvoiceModel.addOrderInvoice(GsonUtil.toJson(entity)), r -> {
            if (r.isOk()) {
                // The callback runs only on success, so the value it gets is always true. On
                // failure only sendError runs.
                onNext.call(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    public void getInvoice(int orderCode) {
        submitRequest(InvoiceModel.getInvoice(orderCode),
                      r -> {
                          if (r.isOk()) {
                              // Shares the detail stream with getOrderInvoiceInfo, so observers
                              // see whichever result arrives last.
                              mDetailLiveData.postValue(r.data);
                          } else {
                              sendError(r);
                          }
                      });

    }

    /**
     * These getters expose the mutable streams: callers observe them, and the request methods
     * above post to them.
     */
    public MutableLiveData<ArrayList<InvoiceDetailEntity>> getInvoiceListLiveData() {
        return mInvoiceListLiveData;
    }

    public MutableLiveData<ArrayList<InvoiceDetailEntity>> getInvoiceListLoadMoreLiveData() {
        return mInvoiceListLoadMoreLiveData;
    }

    public MutableLiveData<InvoiceDetailEntity> getDetailLiveData() {
        return mDetailLiveData;
    }

    public MutableLiveData<ArrayList<OrderEntity>> getListLiveData() {
        return mListLiveData;
    }
    public MutableLiveData<ArrayList<OrderEntity>> getListLoadMoreLiveData() {
        return mListLoadMoreLiveData;
    }

}
