/*
 * Loads a depot, the shop's product categories and a banner, and publishes each successful result
 * on its own LiveData for the screen to observe. Every request goes through submitRequest with a
 * callback that posts the data on success or passes the failed response to sendError. The
 * no-argument getDepot and requestShop read the stored depotCode, so setDepotCode has to be called
 * before them.
 */
package com.solbefen.customer.ui.shop;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.DepotModel;
import com.solbefen.customer.model.ProductModel;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.CategoryEntity;
import com.solbefen.customer.model.entity.DepotEntity;

import java.util.ArrayList;

public class ShopViewModel extends BaseViewModel {
    private MutableLiveData<DepotEntity> mDepotLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CategoryEntity>> mListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<CategoryEntity>> mListMoreMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<BannerApp> mBannerLiveData = new MutableLiveData<>();
    /**
     * Read only by the no-argument getDepot and requestShop; it stays null until setDepotCode is
     * called.
     */
    private String depotCode;
    private int mPageSize = 20;
    private int mPage;

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public MutableLiveData<ArrayList<CategoryEntity>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<ArrayList<CategoryEntity>> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public MutableLiveData<BannerApp> getBannerLiveData() {
        return mBannerLiveData;
    }

    public MutableLiveData<DepotEntity> getDepotLiveData() {
        return mDepotLiveData;
    }

    public void getDepot() {
        getDepot(depotCode);
    }

    public void requestShop() {
        requestShop(depotCode);
    }

    public void getDepot(String depotCode) {
        // postValue is used rather than setValue so the result can be delivered whatever thread
        // runs the callback.
        submitRequest(DepotModel.findDepot(depotCode), r -> {
            if (r.isOk()) {
                mDepotLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void requestShop(String depotCode) {
        submitRequest(ProductModel.getShopProductList(depotCode), (response) -> {
            if (response.isOk()) {
                // A successful response with no page or no content is normalised so observers get
                // an empty list instead of null; for example, an ok response whose data is null
                // posts an empty list.
                if (response.data == null)
                    response.data = new PageDataEntity<>();
                if (response.data.content == null)
                    response.data.content = Lists.newArrayList();
                mListMutableLiveData.postValue(response.data.content);
            } else {
                sendError(response);
            }
        });
    }

    public void requestBanner() {
        // Unlike the other two requests, the banner request is not tied to a depot code.
        submitRequest(DepotModel.findBanner(), r -> {
            if (r.isOk()) {
                mBannerLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

}
