/*
 * Holds Baidu web API endpoints and query templates, and wraps each endpoint in a GET request
 * whose JSON reply is delivered as an rx Observable of the type given by the TypeToken. The
 * templates carry upper-case tokens (LAT, LNG, QUERY, REGION, CITY_LIMIT). BaseBaiduViewModel
 * swaps these in with String.replace and then passes the filled string to the matching method.
 */
package com.solbefen.customer.ui.map.request;

import com.biz.http.RestMethodEnum;
import com.biz.util.BaiduRestRequest;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

public class BaiduModel {
    public static String BAIDU_SUGGESTION_API = "http://api.map.baidu.com/place/v2/suggestion";
    public static String BAIDU_GEO_REVERSES_API = "http://api.map.baidu.com/geocoder/v2/";
    public static String BAIDU_PLACE_API = "http://api.map.baidu.com/place/v2/search";
    public static String BAIDU_GEO_SEARCH = "http://api.map.baidu.com/geosearch/v3/nearby";

    /**
     * Location is written latitude first, then longitude, with a radius of 1000 and sorting by
     * distance.
     */
    public static String GEO_SEARCH_PARAM = "?geotable_id=****&ak=YOUR_BAIDU_AK" +
            "&location=LAT,LNG" +
            "&radius=1000" +
            "&sortby=distance:1|";

    /**
     * REGION and QUERY take caller text as-is, and CITY_LIMIT becomes the literal true or false.
     */
    public static String SUGGESTION_PARAM = "?query=QUERY&region=REGION&" +
            "output=json" +
            "&ak=YOUR_BAIDU_AK" +
            "&mcode=YOUR_BAIDU_MCODE" +
            "&city_limit=CITY_LIMIT";

    /**
     * pois=1 goes with the pois list that geoReveres reads from the reply.
     */
    public static String GEO_REVERSE_PARAM = "?location=LAT,LNG&output=json&pois=1" +
            "&ak=YOUR_BAIDU_AK" +
            "&mcode=YOUR_BAIDU_MCODE";

    public static String PLACE_SEARCH_PARAM = "?query=QUERY&scope=1" +
            "&output=json" +
            "&location=LAT,LNG" +
            "&radius=1000" +
            "&ak=YOUR_BAIDU_AK" +
            "&mcode=YOUR_BAIDU_MCODE";

    /**
     * The suggestion and reverse-geocode calls pass the filled template through url() with the
     * endpoint as headUrl; placeSearchDo and geoSearchDo pass it through addBody instead.
     */
    public static Observable<BaiduSuggestionInfo> suggestionDo(String url) {
        return BaiduRestRequest.<BaiduSuggestionInfo>builder()
                .restMethod(RestMethodEnum.GET)
                .url(url)
                .headUrl(BaiduModel.BAIDU_SUGGESTION_API)
                .setToJsonType(new TypeToken<BaiduSuggestionInfo>() {
                }.getType())
                .requestJson();
    }

    public static Observable<GeoResult> geoReverseDo(String url) {
        return BaiduRestRequest.<GeoResult>builder()
                .restMethod(RestMethodEnum.GET)
                .url(url)
                .headUrl(BaiduModel.BAIDU_GEO_REVERSES_API)
                .setToJsonType(new TypeToken<GeoResult>() {
                }.getType())
                .requestJson();
    }

    public static Observable<PlaceResult> placeSearchDo(String url) {
        return BaiduRestRequest.<PlaceResult>builder()
                .restMethod(RestMethodEnum.GET)
                .headUrl(BaiduModel.BAIDU_PLACE_API)
                .addBody(url)
                .setToJsonType(new TypeToken<PlaceResult>() {
                }.getType())
                .requestJson();
    }

    /**
     * The reply type is a raw String rather than a parsed bean.
     */
    public static Observable<String> geoSearchDo(String url) {
        return BaiduRestRequest.<String>builder()
                .restMethod(RestMethodEnum.GET)
                .headUrl(BaiduModel.BAIDU_GEO_SEARCH)
                .addBody(url)
                .setToJsonType(new TypeToken<String>() {
                }.getType())
                .requestJson();
    }
}
