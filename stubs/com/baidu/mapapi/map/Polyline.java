/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: a line
 * overlay (the app adds none; it is named by BaiduMap.OnPolylineClickListener). */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {

    Polyline(BaiduMap map) {
        super(map);
    }
}
