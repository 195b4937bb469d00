/*
 * Issues two product requests and republishes their results through LiveData: category() posts the
 * category list, and deliciousProductList() posts the first page of delicious products. In both, a
 * failed response is passed to sendError. Results are sent with postValue, so they can be
 * delivered from whichever thread the callback runs on.
 */
package com.solbefen.customer.ui.category;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.FrontCateEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends BaseViewModel {

    private MutableLiveData<List<FrontCateEntity>> mCategoryListLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<ProductEntity>> mListMutableLiveData = new MutableLiveData<>();
    /**
     * Next page to request; each deliciousProductList call resets it to 1, and a success advances
     * it.
     */
    private int mPage;
    private int mPageSize = 20;

    public void category() {
        submitRequest(ProductModel.category(), response -> {
            if (response.isOk()) {
                response.toJsonString();
                mCategoryListLiveData.postValue(response.data);
            } else {
                sendError(response);
            }
        });
    }

    public void deliciousProductList() {
        // Always starts from page 1, so each call reloads the first mPageSize (20) items.
        mPage = 1;
        submitRequest(ProductModel.getDeliciousProductList(mPage,mPageSize), response -> {
            if (response.isOk()) {
                mPage += 1;
                // Missing data or content is replaced with empty containers, so observers get an
                // empty list instead of null.
                if (response.data == null) {
                    response.data = new PageDataEntity<>();
                }

                if (response.data.content == null) {
                    response.data.content = Lists.newArrayList();
                }
                // The return keeps the error path below from running after a success.
                mListMutableLiveData.postValue(response.data.content);return;
            }
            sendError(response);
        });
    }

    public MutableLiveData<ArrayList<ProductEntity>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<List<FrontCateEntity>> getCategoryListLiveData(){
        return this.mCategoryListLiveData;
    }

}
