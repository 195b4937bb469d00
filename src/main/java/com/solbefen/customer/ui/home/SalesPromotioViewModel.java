/*
 * Holds the LiveData for a promotion or column product screen and fills it from ProductModel
 * requests sent through submitRequest. A success posts a value, with a null body or list replaced
 * by an empty one where the code checks for it; a failure goes to sendError. Category products and
 * column products page through one shared counter, mPage. A first load asks for page 1 and sets
 * the counter to 2; each load-more asks for the current counter and moves it up on success. So a
 * first load for a source should come before its load-more. First loads and load-mores post to
 * separate LiveData.
 */
package com.solbefen.customer.ui.home;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.model.entity.MagicCoinSingle;
import com.solbefen.customer.model.entity.MyMagicCoupon;
import com.solbefen.customer.model.entity.OneRmbBuyDataEntity;
import com.solbefen.customer.model.entity.ProductColumnEntity;

import java.util.ArrayList;

public class SalesPromotioViewModel extends BaseViewModel {
    /**
     * Starts at 0, so a load-more before any first load asks for page 0. Both paged sources share
     * it, so switching source without a first load carries on the other source's count.
     */
    private int mPage;
    /**
     * Page size sent with every paged request, for both the category and the column lists.
     */
    private int mPageSize = 20;
    /**
     * fromType and columnCode are only stored and returned here; no request in this class reads
     * them.
     */
    private String fromType;
    private String columnCode = "";

    /**
     * Receives the whole column entity, including its media info, from getNewProductList only.
     */
    protected MutableLiveData<ProductColumnEntity> mutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<MagicCoinSingle<OneRmbBuyDataEntity>> mutableOneRmbBuyData = new MutableLiveData<>();
    protected MutableLiveData<MyMagicCoupon> mutableMyMagicCouponData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<ProductEntity>> mListMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<ProductEntity>> mListMoreMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> commonGetCouponsLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<ProductEntity>> mCategoryListMutableLiveData = new MutableLiveData<>();
    protected MutableLiveData<ArrayList<ProductEntity>> mCategoryListMoreMutableLiveData = new MutableLiveData<>();

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public MutableLiveData<MyMagicCoupon> getMutableMyMagicCouponData() {
        return mutableMyMagicCouponData;
    }

    public MutableLiveData<ProductColumnEntity> getMutableLiveData() {
        return mutableLiveData;
    }

    public MutableLiveData<MagicCoinSingle<OneRmbBuyDataEntity>> getMutableOneRmbBuyData() {
        return mutableOneRmbBuyData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getCategorryListMutableLiveData() {
        return mCategoryListMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getCategorryListMoreMutableLiveData() {
        return mCategoryListMoreMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getmListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<ArrayList<ProductEntity>> getmListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public MutableLiveData<Boolean> getcommonGetCouponsLiveData() {
        return commonGetCouponsLiveData;
    }

    /**
     * Returns the app-wide cart singleton, so every caller observes the same cart state.
     */
    public CartDataLiveData getCartData() {
        return CartDataLiveData.getInstance();
    }

    public void commonGetCoupons(long couponId) {
        // Success posts true; no path posts false, so observers see only successful claims.
        submitRequest(ProductModel.commonGetCoupons(couponId), r -> {
            if (r.isOk()) {
                commonGetCouponsLiveData.postValue(true);
            } else {
                sendError(r);
            }
        });
    }

    public void getFindMagicCoin() {
        // A null body becomes an empty MagicCoinSingle, so observers never receive null on
        // success.
        submitRequest(ProductModel.findMagicCoin(), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new MagicCoinSingle<>();
                }
                mutableOneRmbBuyData.postValue(arrayListResponseJson.data);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void getMyMagicCoin() {
        // A null body likewise becomes an empty MyMagicCoupon before posting.
        submitRequest(ProductModel.myMagicCoin(), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new MyMagicCoupon();
                }
                mutableMyMagicCouponData.postValue(arrayListResponseJson.data);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void getCategoryProductListData(String cateGoryId, long categoryLevel, long columnId) {
        // A first load asks for page 1, and the counter only changes on success, so a failed
        // request leaves it where the pages already shown left it.
        submitRequest(ProductModel.getCategoryProductList(cateGoryId, categoryLevel, 1, mPageSize, columnId), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                // The next load-more for either source asks for page 2.
                mPage = 2;
                // Only content is defaulted here; data itself is read without a null check.
                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = new ArrayList<>();
                }
                mCategoryListMutableLiveData.postValue(arrayListResponseJson.data.content);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void getCategoryProductLoadMoreListData(String cateGoryId, long level, long columnId) {
        // Asks for whatever page mPage holds. Right after a first load that is page 2, and a
        // success moves it to 3.
        submitRequest(ProductModel.getCategoryProductList(cateGoryId, level, mPage, mPageSize, columnId), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                mPage++;

                if (arrayListResponseJson.data.content == null) {
                    arrayListResponseJson.data.content = new ArrayList<>();
                }
                mCategoryListMoreMutableLiveData.postValue(arrayListResponseJson.data.content);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }

    public void getNewProductList(String orderBy, String mColumnCode) {
        submitRequest(ProductModel.getColumnProducts(orderBy, mColumnCode, 1, mPageSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                mPage = 2;
                // A missing data body is replaced with an empty entity with no media, and a null
                // content list is replaced with an empty one.
                if (arrayListResponseJson.data == null) {
                    arrayListResponseJson.data = new ProductColumnEntity();
                    arrayListResponseJson.data.multiMediaInfo = new ArrayList<>();
                }
                // When products is null, content is left alone and the list LiveData gets a fresh
                // empty list below.
                if (arrayListResponseJson.data.products != null && arrayListResponseJson.data.products.content == null) {
                    arrayListResponseJson.data.products.content = new ArrayList<>();
                }
                // The column entity is posted before its product list. Both use postValue, so they
                // are delivered on the main thread.
                mutableLiveData.postValue(arrayListResponseJson.data);
                mListMutableLiveData.postValue(arrayListResponseJson.data.products == null ? new ArrayList<ProductEntity>() : arrayListResponseJson.data.products.content);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }


    /**
     * Requests whatever page the last success left in mPage and posts to a separate LiveData, so
     * observers can append rather than replace. A missing data body or products posts an empty list.
     */
    public void getNewProductLoadMoreList(String orderBy, String mColumnCode) {
        submitRequest(ProductModel.getColumnProducts(orderBy, mColumnCode, mPage, mPageSize), arrayListResponseJson -> {
            if (arrayListResponseJson.isOk()) {
                mPage++;
                // Each link in the chain is checked, so a missing body or products falls through
                // to the empty list posted below.
                if (arrayListResponseJson.data != null && arrayListResponseJson.data.products != null && arrayListResponseJson.data.products.content == null) {
                    arrayListResponseJson.data.products.content = new ArrayList<>();
                }
                mListMoreMutableLiveData.postValue(arrayListResponseJson.data == null || arrayListResponseJson.data.products == null ? new ArrayList<ProductEntity>() : arrayListResponseJson.data.products.content);
            } else {
                sendError(arrayListResponseJson);
            }
        });
    }
}
