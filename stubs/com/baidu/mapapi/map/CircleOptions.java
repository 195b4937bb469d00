/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: the
 * description of a circle overlay. Only the renderer would use its shape and colours, so they
 * are not kept; addOverlay gives a plain Overlay that can be removed. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(int radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Overlay(map);
    }
}
