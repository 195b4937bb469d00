/*
 * Holds the search key, coordinates and page counter for the nearby-shop list, and loads depots
 * with their products in pages of 20. request always fetches page 1 and sets mPage to 2. loadMore
 * then fetches mPage and advances it, so request then two loadMore calls fetch pages 1, 2 and 3. A
 * null data or content field is replaced with an empty list, so observers always receive a
 * non-null list. A failed response changes no page count and posts nothing.
 */
package com.solbefen.customer.ui.shop;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.util.Lists;
import com.solbefen.customer.model.DepotModel;
import com.solbefen.customer.model.entity.DepotProductEntity;

import java.util.ArrayList;

public class ShopNearbyViewModel extends BaseViewModel {

    private String key;
    private int mPage;
    private int mPageSize = 20;

    private double lat;

    private double lon;

    private MutableLiveData<ArrayList<DepotProductEntity>> mListMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<DepotProductEntity>> mListMoreMutableLiveData = new MutableLiveData<>();

    public void setKey(String key) {
        this.key = key;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }


    public void setLon(double lon) {
        this.lon = lon;
    }

    public MutableLiveData<ArrayList<DepotProductEntity>> getListMutableLiveData() {
        return mListMutableLiveData;
    }

    public MutableLiveData<ArrayList<DepotProductEntity>> getListMoreMutableLiveData() {
        return mListMoreMutableLiveData;
    }

    public void request() {
        // Reads key, lat and lon at call time, so the setters must run before request for the new
        // values to apply.
        submitRequest(DepotModel.findNearDepotWithProducts(key, lat, lon, 1, mPageSize),response -> {
            if (response.isOk()) {
                mPage = 2;
                if (response.data == null){
                    response.data = new PageDataEntity<>();
                }

                if (response.data.content == null){
                    response.data.content = Lists.newArrayList();
                }
                mListMutableLiveData.postValue(response.data.content);
            }
        });
    }

    public void loadMore() {
        submitRequest(DepotModel.findNearDepotWithProducts(key, lat, lon, mPage, mPageSize), response -> {
            if (response.isOk()) {
                // The counter only advances on success, so a failed load-more retries the same
                // page next time.
                mPage++;
                if (response.data == null){
                    response.data = new PageDataEntity<>();
                }

                if (response.data.content == null){
                    response.data.content = Lists.newArrayList();
                }
                mListMoreMutableLiveData.postValue(response.data.content);
            }
        });
    }
}
