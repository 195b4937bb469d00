/*
 * ViewModel that builds Baidu query strings from the BaiduModel templates, submits them through
 * submitRequest and publishes results on LiveData for the UI to observe. Suggestion,
 * reverse-geocode POI and place search results are reduced to a list. An empty list is posted when
 * the status is non-zero or the list is missing, so observers never receive null from those paths.
 * submitGeoReveres instead posts the whole GeoResult, and getGeoReveresObservable returns the
 * request unsubmitted so callers can compose it.
 */
package com.solbefen.customer.ui.map.request;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BaseBaiduViewModel extends BaseViewModel {

    /**
     * There is one LiveData per query kind; each is updated with postValue, so the result
     * callbacks may run off the main thread.
     */
    private MutableLiveData<List<PlaceResult.ResultsBean>> mPlaceLiveData = new MutableLiveData<>();

    private MutableLiveData<List<GeoResult.ResultBean.PoisBean>> mPoiLiveData = new MutableLiveData<>();

    private MutableLiveData<List<BaiduSuggestionInfo.ResultBean>> mSuggestLiveData = new MutableLiveData<>();

    private MutableLiveData<GeoResult> mGeoLiveData = new MutableLiveData<>();

    public MutableLiveData<List<GeoResult.ResultBean.PoisBean>> getPoiLiveData() {
        return mPoiLiveData;
    }

    public MutableLiveData<List<PlaceResult.ResultsBean>> getPlaceLiveData() {
        return mPlaceLiveData;
    }

    public MutableLiveData<List<BaiduSuggestionInfo.ResultBean>> getSuggestLiveData() {
        return mSuggestLiveData;
    }

    public MutableLiveData<GeoResult> getGeoLiveData() {
        return mGeoLiveData;
    }

    /**
     * Region value meaning the whole country; passing it as the region makes the suggestion search
     * not limited to a city.
     */
    public static final String 全国 = "全国";

    /**
     * Example: region "全国" with keyword "tea" fills CITY_LIMIT with false, and any other region
     * gives true.
     */
    public void searchKeyword(String region, String keyword) {
        String url = BaiduModel.SUGGESTION_PARAM.replace("REGION", region).replace("QUERY", keyword);
        if (全国.equals(region)) {
            url = url.replace("CITY_LIMIT", "false");
        } else {
            url = url.replace("CITY_LIMIT", "true");
        }
        submitRequest(
                BaiduModel.suggestionDo(url),
                result -> {
                    List<BaiduSuggestionInfo.ResultBean> info = null;
                    // A status of 0 with a result list passes that list on; any other outcome
                    // becomes an empty list.
                    if (result.status == 0 && null != result.result) {
                        info = result.result;
                    }
                    if (null == info) {
                        info = new ArrayList<>();
                    }
                    mSuggestLiveData.postValue(info);
                }
        );
    }

    /**
     * Same as above, but the caller sets city_limit directly, and String.valueOf gives "true" or
     * "false".
     */
    public void searchKeyword(String region, String keyword, boolean cityLimit) {
        String url = BaiduModel.SUGGESTION_PARAM.replace("REGION", region).replace("QUERY", keyword);
        submitRequest(
                BaiduModel.suggestionDo(url.replace("CITY_LIMIT", String.valueOf(cityLimit))),
                result -> {
                    List<BaiduSuggestionInfo.ResultBean> info = null;
                    if (result.status == 0 && null != result.result) {
                        info = result.result;
                    }
                    if (null == info) {
                        info = new ArrayList<>();
                    }
                    mSuggestLiveData.postValue(info);
                }
        );
    }


    public void geoReveres(double lat, double lon) {
        // LAT and LNG take String.valueOf of the doubles; for example 31.2 and 121.5 give
        // location=31.2,121.5.
        String url = BaiduModel.GEO_REVERSE_PARAM.replace("LAT", String.valueOf(lat)).replace("LNG", String.valueOf(lon));
        submitRequest(
                BaiduModel.geoReverseDo(url),
                result -> {
                    List<GeoResult.ResultBean.PoisBean> info = null;
                    if (result.status == 0 && null != result.result) {
                        // Only the pois list is kept; the address fields of the reply are dropped
                        // here.
                        info = result.result.pois;
                    }
                    if (null == info) {
                        info = new ArrayList<>();
                    }
                    mPoiLiveData.postValue(info);
                }
        );
    }

    public void placeSearch(String query, double lat, double lon) {
        String url = BaiduModel.PLACE_SEARCH_PARAM
                .replace("QUERY", query)
                .replace("LAT", String.valueOf(lat))
                .replace("LNG", String.valueOf(lon));
        submitRequest(
                BaiduModel.placeSearchDo(url),
                result -> {
                    List<PlaceResult.ResultsBean> info = null;
                    // Only the status is checked, but a null results list is still turned into an
                    // empty list by the next check.
                    if (result.status == 0) {
                        info = result.results;
                    }
                    if (null == info) {
                        info = new ArrayList<>();
                    }
                    mPlaceLiveData.postValue(info);
                }
        );
    }

    public void geoSearch(String name, double lat, double lon) {
        String url = BaiduModel.GEO_SEARCH_PARAM
                .replace("QUERY", name)
                .replace("LAT", String.valueOf(lat))
                .replace("LNG", String.valueOf(lon));
        // The result is only logged; no LiveData is updated.
        submitRequest(
                BaiduModel.geoSearchDo(url),
                result -> LogUtil.print(result)
        );
    }

    public void submitGeoReveres(double lat, double lon) {
        // Posts the reply unfiltered, including replies with a non-zero status or a null result.
        submitRequest(getGeoReveresObservable(lat, lon), result -> {
            mGeoLiveData.postValue(result);
        });
    }

    /**
     * Builds the same query as geoReveres but returns the Observable without submitting it.
     */
    public Observable<GeoResult> getGeoReveresObservable(double lat, double lon) {
        String url = BaiduModel.GEO_REVERSE_PARAM.replace("LAT", String.valueOf(lat)).replace("LNG", String.valueOf(lon));
        return BaiduModel.geoReverseDo(url);
    }
}
