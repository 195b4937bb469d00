/*
 * Plain data holder with public fields and no logic. Each ResultBean carries a name, its city and
 * district, a uid and a position; unset references stay null, and lat and lng default to 0.0.
 */
package com.solbefen.customer.ui.map.request;

import java.util.List;

/**
 * Reply of the place suggestion web API: status 0 is success, result the places whose names match
 * the typed text.
 */
public class BaiduSuggestionInfo {
    public int status;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {
        public String name;
        public String city;
        public String district;
        public String uid;
        public LocationBean location;
    }

    public static class LocationBean {
        public double lat;
        public double lng;
    }
}
