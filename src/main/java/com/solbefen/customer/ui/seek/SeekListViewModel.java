/*
 * Fetches search results page by page through HomeModel and publishes them on two LiveData
 * streams: one for first-page loads that replace the list, one for later pages that are appended.
 * Both calls share one page counter. request always fetches page 1 and then sets the counter to 2;
 * each successful loadMore fetches the counter's page and advances it.
 */
package com.solbefen.customer.ui.seek;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.solbefen.customer.model.HomeModel;
import com.solbefen.customer.model.entity.SearchProductData;

public class SeekListViewModel extends BaseViewModel {
    /**
     * Sort keys passed unchanged to getSearchProductList; each field has a plain form and a
     * minus-prefixed form.
     */
    public static final String ORDER_BY_DEFAULT = "default";
    public static final String ORDER_BY_DEFAULT_ASC = "-default";
    public static final String ORDER_BY_PRICE_ASC = "price";
    public static final String ORDER_BY_PRICE_DESC = "-price";
    public static final String ORDER_BY_SALENUM_ASC = "salesNum";
    public static final String ORDER_BY_SALENUM_DESC = "-salesNum";


    /**
     * Page size used for every request.
     */
    private int mPageSize = 20;
    private int mPageNum = 1;

    private MutableLiveData<SearchProductData> mListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<SearchProductData> mListMoreMutableLiveData = new MutableLiveData<>();


    public MutableLiveData<SearchProductData> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public MutableLiveData<SearchProductData> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public void request(String type,String orderBy, String key,String searchSource) {
        submitRequest(HomeModel.getSearchProductList(type,orderBy ,key,searchSource ,  1, mPageSize), response -> {
            if (response.isOk()) {
                // Example: request loads page 1 and sets the counter to 2; the next loadMore
                // fetches page 2 and leaves 3. A failed loadMore does not advance the counter, so
                // a retry fetches the same page.
                mPageNum = 2;
                // Replaces a null payload with an empty SearchProductData so observers never
                // receive null.
                if (response.data == null) {
                    response.data = new SearchProductData();
                }
                // postValue delivers the value on the main thread, whatever thread the callback
                // runs on.
                mListMutableLiveData.postValue(response.data);
            } else {
                sendError(response);
            }
        });
    }

    public void loadMore(String type,String orderBy,String key ,String searchSource) {
        submitRequest(HomeModel.getSearchProductList(type,orderBy, key,searchSource, mPageNum, mPageSize), response -> {
            if (response.isOk()) {
                mPageNum++;
                if (response.data == null) {
                    response.data = new SearchProductData();
                }
                mListMoreMutableLiveData.postValue(response.data);
            } else {
                sendError(response);
            }
        });
    }

}
