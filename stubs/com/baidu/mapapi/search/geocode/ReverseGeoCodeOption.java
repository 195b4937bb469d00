/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: the
 * point to look up; no lookup is made, so it is not kept. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
