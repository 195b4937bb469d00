/*
 * Plain data holder with public fields; MapListFragment reads each result's name, address and
 * location. Unset references stay null, and lat and lng default to 0.0.
 */
package com.solbefen.customer.ui.map.request;

import java.util.List;

/**
 * Reply of the place search web API: status 0 is success, results the places near a point that
 * match the query.
 */
public class PlaceResult {
    public int status;
    public String message;
    public List<ResultsBean> results;

    public static class ResultsBean {
        public String name;
        public String address;
        public String telephone;
        public String uid;
        public LocationBean location;
    }

    public static class LocationBean {
        public double lat;
        public double lng;
    }
}
