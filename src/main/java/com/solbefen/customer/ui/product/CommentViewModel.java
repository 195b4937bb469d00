/*
 * Loads the comments for one product page by page and publishes each page through LiveData.
 * request restarts at page 1 and posts to the refresh stream, while loadMore fetches the current
 * page number and posts to the load-more stream. setProductId has to be called before either one,
 * since both send productId.
 */
package com.solbefen.customer.ui.product;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.CommentEntity;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.ProductModel;

import java.util.ArrayList;

public class CommentViewModel extends BaseViewModel {

    private MutableLiveData<ArrayList<CommentEntity>> mListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CommentEntity>> mListMoreMutableLiveData = new MutableLiveData<>();
    /**
     * The next page to fetch, raised only after a successful response, so a failed load-more
     * retries the same page. After request succeeds it is 2; the first loadMore then fetches page
     * 2 and leaves it at 3.
     */
    private int mPage;
    /**
     * Fixed page size of 20 sent with every request.
     */
    private int mPageSize = 20;
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public MutableLiveData<ArrayList<CommentEntity>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<ArrayList<CommentEntity>> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public void request() {
        mPage = 1;
        submitRequest(ProductModel.getCommentList(productId, mPage, mPageSize),
                (response) -> {
                    if (response.isOk()) {
                        // Null data or content is replaced with an empty list, so on success
                        // observers get a list, never null.
                        mPage++;
                        if (response.data == null) {
                            response.data = new PageDataEntity<>();
                        }

                        if (response.data.content == null) {
                            response.data.content = Lists.newArrayList();
                        }
                        mListMutableLiveData.postValue(response.data.content);

                    } else {
                        // On failure the refresh stream gets no value and the error is passed on
                        // through sendError.
                        sendError(response);
                    }
                });
    }


    /**
     * Does not reset mPage, so it relies on an earlier successful request having moved it past
     * page 1.
     */
    public void loadMore() {
        submitRequest(ProductModel.getCommentList(productId, mPage, mPageSize),
                (response) -> {
                    if (response.isOk()) {
                        mPage++;
                        if (response.data == null) {
                            response.data = new PageDataEntity<>();
                        }
                        if (response.data.content == null) {
                            response.data.content = Lists.newArrayList();
                        }
                        mListMoreMutableLiveData.postValue(response.data.content);
                    } else {
                        sendError(response);
                    }
                });
    }


}
