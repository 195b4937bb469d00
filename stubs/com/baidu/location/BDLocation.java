/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves: one
 * position reported by LocationClient (see there for where its values come from). */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private String locationDescribe;

    BDLocation(double latitude, double longitude, String city, String locationDescribe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** No compass here: always 0. */
    public float getDirection() {
        return 0f;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    /** No places are looked up: always empty. */
    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
