/*
 * Loads detail data through ProductModel and publishes each result on its own LiveData for the
 * pages to observe. Failures of the main requests go through sendError. Group buy and presale load
 * in two steps: their follow-up requests start only after the detail itself has succeeded.
 * activeId holds the last group-buy or presale id requested.
 */
package com.solbefen.customer.ui.product;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.GroupRunningEntity;
import com.biz.model.entity.ProductEntity;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.GroupBuyDetailDataEntity;
import com.solbefen.customer.model.entity.GroupBuyingPeople;
import com.solbefen.customer.model.entity.ShareData;

import java.util.List;

import rx.functions.Action1;

/**
 * 商品详情页的数据：普通/门店商品、拼团（详情、拼团动态、可参与的团）、预售、分享信息，
 * 以及收藏和预售提醒。
 */
public class ProductDetailViewModel extends BaseViewModel {
    /**
     * Ordinary or depot products and presale products use separate LiveData objects, so an
     * observer of one never receives the other kind.
     */
    private MutableLiveData<ProductEntity> mProductEntityLiveData = new MutableLiveData<>();
    private MutableLiveData<ProductEntity> mPreSaleProductEntityLiveData = new MutableLiveData<>();
    private MutableLiveData<GroupBuyDetailDataEntity> mGroupBuyProductEntityLiveData = new MutableLiveData<>();
    private MutableLiveData<List<GroupBuyingPeople>> mGroupBuyingPeopleLiveData = new MutableLiveData<>();
    private MutableLiveData<List<GroupRunningEntity>> mGroupRunningEntityLiveData = new MutableLiveData<>();
    private MutableLiveData<ShareData> mShareDataLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mFavoritesStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mRemindStatusLiveData = new MutableLiveData<>();
    /**
     * 当前活动id（拼团活动或预售），分享链接用
     */
    private long activeId;

    public MutableLiveData<ProductEntity> getProductEntityLiveData() {
        return mProductEntityLiveData;
    }

    public MutableLiveData<ProductEntity> getPreSaleProductEntityLiveData() {
        return mPreSaleProductEntityLiveData;
    }

    public MutableLiveData<GroupBuyDetailDataEntity> getGroupBuyProductEntityLiveData() {
        return mGroupBuyProductEntityLiveData;
    }

    public MutableLiveData<List<GroupBuyingPeople>> getGroupBuyingPeopleLiveData() {
        return mGroupBuyingPeopleLiveData;
    }

    public MutableLiveData<List<GroupRunningEntity>> getGroupRunningEntityLiveData() {
        return mGroupRunningEntityLiveData;
    }

    public MutableLiveData<ShareData> getShareDataLiveData() {
        return mShareDataLiveData;
    }

    public MutableLiveData<Boolean> getFavoritesStatusLiveData() {
        return mFavoritesStatusLiveData;
    }

    public MutableLiveData<Boolean> getRemindStatusLiveData() {
        return mRemindStatusLiveData;
    }

    public long getActiveId() {
        return activeId;
    }

    /**
     * 商品详情；depotCode 为空时取商城商品
     */
    public void request(String productId, String depotCode) {
        // postValue may be called from any thread. Observers get the latest value on the main
        // thread, so two quick results can arrive as one.
        submitRequest(ProductModel.getProductDetail(productId, depotCode), r -> {
            if (r.isOk() && r.data != null) {
                mProductEntityLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 拼团详情，随后是拼团动态、可参与的团和分享信息
     */
    public void requestGroupBuy(long id) {
        // Set before the request, so getActiveId returns this id while the detail is loading and
        // also after it fails.
        activeId = id;
        submitRequest(ProductModel.getGroupBuyDetail(id), r -> {
            if (r.isOk() && r.data != null) {
                mGroupBuyProductEntityLiveData.postValue(r.data);
                // The three follow-ups are issued together once the detail is posted, and their
                // failures are silent. Only isOk is checked, so an ok response with null data
                // posts null to the list observers.
                submitRequest(ProductModel.getGroupBuyRunning(id), running -> {
                    if (running.isOk()) {
                        mGroupRunningEntityLiveData.postValue(running.data);
                    }
                });
                submitRequest(ProductModel.getSortByDifferPeoples(id), people -> {
                    if (people.isOk()) {
                        mGroupBuyingPeopleLiveData.postValue(people.data);
                    }
                });
                shareInfo(String.valueOf(id));
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 预售商品详情与分享信息
     */
    public void requestPresale(int presaleId) {
        activeId = presaleId;
        submitRequest(ProductModel.getPresaleProductDetail(presaleId), r -> {
            if (r.isOk() && r.data != null) {
                mPreSaleProductEntityLiveData.postValue(r.data);
                shareInfo(String.valueOf(presaleId));
            } else {
                sendError(r);
            }
        });
    }

    private void shareInfo(String promotionId) {
        // Errors here never reach sendError; a failure just leaves mShareDataLiveData without a
        // new value.
        submitRequest(ProductModel.getShareInfo(promotionId, ""), r -> {
            if (r.isOk() && r.data != null) {
                mShareDataLiveData.postValue(r.data);
            }
        });
    }

    /**
     * 收藏或取消收藏，onNext 收到收藏后的状态
     */
    public void favourite(String productId, Action1<Boolean> onNext) {
        submitRequest(ProductModel.favourite(productId), r -> {
            if (r.isOk() && r.data != null) {
                // r.data goes to the caller's onNext first, synchronously inside the callback, and
                // is then posted for observers.
                onNext.call(r.data);
                mFavoritesStatusLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 预售开始提醒
     */
    public void saveRemindGet(int presaleId) {
        submitRequest(ProductModel.saveRemind(presaleId), r -> {
            // Only a data value of TRUE counts as success. An ok response carrying false or null
            // goes to sendError like a failed one.
            if (r.isOk() && Boolean.TRUE.equals(r.data)) {
                mRemindStatusLiveData.postValue(true);
            } else {
                sendError(r);
            }
        });
    }
}
