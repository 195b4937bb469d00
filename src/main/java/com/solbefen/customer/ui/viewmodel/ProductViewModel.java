/*
 * Loads product and category lists through ProductModel requests passed to submitRequest, and
 * publishes the results through LiveData fields that views observe via the getters. Each success
 * callback replaces a null page or null content with an empty list before posting, so observers
 * receive a non-null list on success, while failures go to sendError. guess restarts paging at
 * page 1 and advances mPage after a successful response. Both category requests post into the same
 * category LiveData, so an observer sees whichever response arrives last and cannot tell the two
 * apart.
 */
package com.solbefen.customer.ui.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.CategoryEntity;

import java.util.ArrayList;

public class ProductViewModel extends BaseViewModel {
    /**
     * Receives the first page of guessed products from guess.
     */
    protected MutableLiveData<ArrayList<ProductEntity>> mListMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<ProductEntity>> mListMoreMutableLiveData = new MutableLiveData<>();
    /**
     * Shared by requestDelicious and requestRecommend.
     */
    protected MutableLiveData<ArrayList<CategoryEntity>> mCategoryListLiveData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<CategoryEntity>> getCategoryListLiveData() {
        return this.mCategoryListLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    /**
     * Next page to request: guess sets it to 1 and raises it to 2 once that page succeeds.
     */
    private int mPage;
    private int mPageSize = 20;

    public void guess() {
        mPage = 1;
        // postValue can be called from any thread, so the callback does not need to run on the
        // main thread.
        submitRequest(ProductModel.getGuessProductList(mPage, mPageSize), response -> {
            if (response.isOk()) {
                ++mPage;
                // A missing page and missing content both end up as an empty list, for example an
                // OK response with null data posts an empty ArrayList.
                if (response.data == null) {
                    response.data = new PageDataEntity<>();
                }
                if (response.data.content == null) {
                    response.data.content = Lists.newArrayList();
                }
                mListMutableLiveData.postValue(response.data.content);
            } else {
                sendError(response);
            }
        });
    }

    public void requestDelicious() {
        // Requests categories of type CUSTOM_TYPE; the result overwrites any earlier value in the
        // category LiveData.
        submitRequest(ProductModel.getCategoryList("CUSTOM_TYPE"), response -> {
            if (response.isOk()) {
                if (response.data == null) {
                    response.data = new PageDataEntity<>();
                }
                if (response.data.content == null) {
                    response.data.content = Lists.newArrayList();
                }
                mCategoryListLiveData.postValue(response.data.content);
            } else {
                sendError(response);
            }
        });
    }

    public void requestRecommend() {
        mPage = 0;

        // Requests categories of type RECOMMEND into the same LiveData as requestDelicious.
        submitRequest(ProductModel.getCategoryList("RECOMMEND"), response -> {
            if (response.isOk()) {
                if (response.data == null) {
                    response.data = new PageDataEntity<>();
                }
                if (response.data.content == null) {
                    response.data.content = Lists.newArrayList();
                }
                mCategoryListLiveData.postValue(response.data.content);
            } else {
                sendError(response);
            }
        });
    }

}
