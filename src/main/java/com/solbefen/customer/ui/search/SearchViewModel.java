/*
 * Holds the search state for both search fragments and calls the product and search-key models.
 * One ProductSearchEntity collects key, order, category and depot, and is passed to every list
 * request. request() and loadMore() share its page counter but post to separate LiveData, so views
 * can either replace or append. Search history is loaded, added to and cleared through
 * SearchKeyModel, while hot keys are read from InitModel.
 */
package com.solbefen.customer.ui.search;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.biz.model.InitModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.SearchKeyModel;
import com.solbefen.customer.model.entity.ProductSearchEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchViewModel extends BaseViewModel {


    private MutableLiveData<ArrayList<ProductEntity>> mListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<ProductEntity>> mListMoreMutableLiveData = new MutableLiveData<>();

    private MutableLiveData<List<String>> mHisSearchKeyLiveData = new MutableLiveData<>();

    private MutableLiveData<List<String>> mHotSearchKeyLiveData = new MutableLiveData<>();


    /**
     * Posted to by SearchOverlayFragment.switchType, and nothing in this class reads it.
     */
    private MutableLiveData<String> mKeyMutableLiveData = new MutableLiveData<>();



    private ProductSearchEntity mProductSearchEntity = new ProductSearchEntity();

    public MutableLiveData<String> getKeyLiveData(){
        return mKeyMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getListMutableLiveData(){
        return mListMutableLiveData;
    }

    public void setProductSearchEntity(ProductSearchEntity productSearchEntity){
        this.mProductSearchEntity = productSearchEntity;
    }

    public String getDepotCode(){
        return mProductSearchEntity.depotCode;
    }

    /**
     * The depot flag follows the code: null or "" gives false, and any other text gives true.
     */
    public void setDepotCode(String depotCode){
        mProductSearchEntity.depotCode = depotCode;
        mProductSearchEntity.depot = !TextUtils.isEmpty(mProductSearchEntity.depotCode);
    }

    /**
     * Also records the key in history. History is reloaded only when that call reports success,
     * which reposts both key lists.
     */
    public void setKey(String key){
        mProductSearchEntity.productName = key;
        submitRequest(SearchKeyModel.addSearchKey(key),success -> {
            if(success){
                loadSearchKey();
            }
        });
    }

    /**
     * Replaces the order list, which takes effect on the next request or loadMore.
     */
    public void setOrderBy(List<String> orderBy){
        mProductSearchEntity.orderBy = orderBy;
    }

    public void setCategoryCode(String categoryCode) {
        mProductSearchEntity.categoryCode = categoryCode;
    }

    public String getCategoryCode(){
        return mProductSearchEntity.categoryCode;
    }



    /**
     * A fresh search always asks for page 1 with 80 items per page; the page advances only on
     * success. After a refresh, page is 2; each successful loadMore fetches that page and then
     * moves to 3, 4 and so on.
     */
    public void request() {

        // The current page is saved and put back right after the request is built. A failed
        // refresh therefore leaves the paging position as it was.
        int page = mProductSearchEntity.page;
        mProductSearchEntity.page = 1;
        mProductSearchEntity.size = 80;
        Observable<ResponseJson<PageDataEntity<ArrayList<ProductEntity>>>> request = ProductModel.getProductList(mProductSearchEntity);
        mProductSearchEntity.page = page;
        submitRequest(request, response -> {
            if (response.isOk()) {
                mProductSearchEntity.page = 2;
                // A missing body or content becomes an empty list, so observers always get a
                // non-null list and the list screen can show its empty state.
                if(response.data == null)
                    response.data = new PageDataEntity<>();

                if(response.data.content == null)
                    response.data.content = Lists.newArrayList();

                mListMutableLiveData.postValue(response.data.content);
            }else {
                sendError(response);
            }
        });
    }


    public void loadMore() {
        mProductSearchEntity.size = 80;
        submitRequest(ProductModel.getProductList(mProductSearchEntity), response -> {
            if (response.isOk()) {
                // Only success moves the page on. After a refresh the page is 2, so this call
                // fetches page 2 and then sets 3, while a failure leaves 2 for the next try.
                mProductSearchEntity.page ++;

                if(response.data == null)
                    response.data = new PageDataEntity<>();

                if(response.data.content == null)
                    response.data.content = Lists.newArrayList();

                // Posted to the separate load-more stream so observers append rather than replace.
                mListMoreMutableLiveData.postValue(response.data.content);
            }else {
                sendError(response);
            }
        });
    }

    public MutableLiveData<List<String>> getHisSearchKeyLiveData() {
        return mHisSearchKeyLiveData;
    }

    public MutableLiveData<List<String>> getHotSearchKeyLiveData() {
        return mHotSearchKeyLiveData;
    }

    public void loadSearchKey() {
        submitRequest(SearchKeyModel.getHisSearchKey(), list -> {
            // History arrives asynchronously, while the hot keys below are posted at once from
            // InitModel.
            mHisSearchKeyLiveData.postValue(list);
        });
        mHotSearchKeyLiveData.postValue(InitModel.getInstance().getHotSearchKey());
    }

    public void clearAllHisSearchKey() {
        submitRequest(SearchKeyModel.clearAllSearchKey(), list -> {
            // The callback value is ignored, and an empty history is posted in its place.
            mHisSearchKeyLiveData.postValue(Lists.newArrayList());
        });
    }
}
