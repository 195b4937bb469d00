/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: a
 * window shown above a point (BaiduMap.showInfoWindow; the stand-in draws none). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public final BitmapDescriptor bitmapDescriptor;
    public final LatLng position;
    public final int yOffset;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    /**
     * The listener is dropped; the SDK calls it on window taps.
     */
    public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.position = position;
        this.yOffset = yOffset;
    }
}
