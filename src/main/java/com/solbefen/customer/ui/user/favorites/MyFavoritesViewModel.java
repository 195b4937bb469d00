/*
 * Holds the favourites list state and talks to ProductModel for page fetches and for the favourite
 * action. A first-page result and a further-page result are posted to separate LiveData objects,
 * so the fragment can tell a replace from an append. mPage is the next page for loadMore to fetch;
 * request sets it and each successful loadMore advances it.
 */
package com.solbefen.customer.ui.user.favorites;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.ProductModel;

import java.util.ArrayList;

import rx.functions.Action1;

public class MyFavoritesViewModel extends BaseViewModel {
    private MutableLiveData<ArrayList<ProductEntity>> mListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<ProductEntity>> mListMoreMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mStatusLiveData = new MutableLiveData<>();
    private int mPage;
    /**
     * Page size sent with every list request; it is fixed at 20.
     */
    private int mPageSize = 20;

    public MutableLiveData<Boolean> getStatusLiveData() {
        return mStatusLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public void request() {
        // Always asks for page 1. On success mPage becomes 2, so the next loadMore fetches page 2.
        // On failure mPage keeps its old value.
        submitRequest(ProductModel.getFavouriteProductList(1, mPageSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                mPage = 2;
                // A missing data object or content list becomes an empty list, so observers always
                // receive a non-null list, and an empty one means no favourites.
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new PageDataEntity<>();
                }
                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = Lists.newArrayList();
                }
                mListMutableLiveData.postValue(arrayListResponseJson.data.content);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void loadMore() {
        submitRequest(ProductModel.getFavouriteProductList(mPage, mPageSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                // mPage only advances after a successful response, so a failed load-more asks for
                // the same page again next time.
                mPage++;
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new PageDataEntity<>();
                }
                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = Lists.newArrayList();
                }
                mListMoreMutableLiveData.postValue(arrayListResponseJson.data.content);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void favourite(String productId, Action1<Boolean> onNext) {
        submitRequest(ProductModel.favourite(productId), r -> {
            if (r.isOk()) {
                // The caller's callback runs first; the status LiveData is then updated through
                // postValue, which delivers the value to observers later on the main thread.
                onNext.call(r.data);
                mStatusLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }
}
