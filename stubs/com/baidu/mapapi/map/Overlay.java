/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: one
 * thing added to a BaiduMap (marker, circle, ...); remove takes it off the map. */
package com.baidu.mapapi.map;

public class Overlay {
    final BaiduMap mMap;

    Overlay(BaiduMap map) {
        mMap = map;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
