/*
 * Publishes POI lists from two sources: a keyword search near a point and a reverse geocode of a
 * point. The search objects are created and bound in `onActive`, so searches need an active
 * observer first. Both result callbacks post an empty list for a null or not-found result, post
 * the POIs on success, and post nothing for other errors. `isSearchKey` records which kind of
 * search ran last, so observers can tell the results apart.
 */
package com.solbefen.customer.ui.map.livedata;

import android.arch.lifecycle.LiveData;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.biz.util.Lists;

import java.util.List;

public class PlaceSearchLiveData extends LiveData<List<PoiInfo>>
        implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    private PoiSearch mPoiSearch;
    /**
     * This instance is replaced in `onActive`; only the replacement gets the listener.
     */
    private GeoCoder mGeoCoder = GeoCoder.newInstance();

    /**
     * Set true by the lat/lon keyword search and false by `geoSearch`; the `LatLng` overload
     * leaves it unchanged.
     */
    private boolean isSearchKey = false;

    public boolean isSearchKey() {
        return isSearchKey;
    }

    public void setSearchKey(boolean searchKey) {
        isSearchKey = searchKey;
    }

    public PlaceSearchLiveData() {


    }

    @Override
    protected void onActive() {
        super.onActive();
        mPoiSearch = PoiSearch.newInstance();
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Searches within 10000 m (1000 * 10) of the centre, sorted nearest first; results arrive in
     * `onGetPoiResult`.
     */
    public void search(String key, LatLng center) {

        PoiNearbySearchOption searchOption = new PoiNearbySearchOption()
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(center).radius(1000 * 10)
                .keyword(key).pageNum(10);
        PoiCitySearchOption cityOption = new PoiCitySearchOption().city("成都").keyword(key).pageNum(10);
        mPoiSearch.searchNearby(searchOption);
    }

    public void search(String key, double lat, double lon) {
        isSearchKey = true;
        search(key, new LatLng(lat, lon));
    }

    /**
     * Results arrive in `onGetReverseGeoCodeResult` as the POIs around the point.
     */
    public void geoSearch(double lat, double lon) {
        isSearchKey = false;
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(new LatLng(lat, lon)));
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        // Only the POI search is destroyed; `onActive` makes fresh search objects on the next
        // activation.
        mPoiSearch.destroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The empty list lets observers clear old results; other error codes keep the previous
        // value.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            postValue(Lists.newArrayList());
        } else {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                postValue(result.getPoiList());
            }
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            postValue(Lists.newArrayList());
        } else {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Posts every POI on the returned result page as one list.
                postValue(result.getAllPoi());
            }
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
