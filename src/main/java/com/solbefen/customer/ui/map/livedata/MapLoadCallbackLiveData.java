/*
 * Turns the map's loaded callback into LiveData posting 0 per load, registered only while
 * observed, so loads that happen while unobserved are not seen.
 */
package com.solbefen.customer.ui.map.livedata;

import android.arch.lifecycle.LiveData;

import com.baidu.mapapi.map.BaiduMap;

public class MapLoadCallbackLiveData extends LiveData<Integer>  implements BaiduMap.OnMapLoadedCallback {
    private BaiduMap mBaiduMap;

    public MapLoadCallbackLiveData(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    @Override
    public void onMapLoaded() {
        postValue(0);
    }

    @Override
    protected void onActive() {
        super.onActive();
        mBaiduMap.setOnMapLoadedCallback(this);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        mBaiduMap.setOnMapLoadedCallback(null);
    }
}
