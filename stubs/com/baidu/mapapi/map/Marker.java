/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: a
 * marker on a BaiduMap; setToTop moves it to the end of the map's drawing order. No title is
 * ever set by the app, so getTitle gives null. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private BitmapDescriptor icon;
    private final Bundle extraInfo;
    private final LatLng position;

    Marker(BaiduMap map, BitmapDescriptor icon, Bundle extraInfo, LatLng position) {
        super(map);
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.position = position;
    }

    public String getTitle() {
        return null;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setToTop() {
        mMap.toTop(this);
    }
}
