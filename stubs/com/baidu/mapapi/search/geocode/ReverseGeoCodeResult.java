/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: a
 * geocoder answer; the stand-in's answers are empty and flagged NETWORK_ERROR (no network). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public List<PoiInfo> getPoiList() {
        return new ArrayList<>();
    }
}
