/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: the
 * description of an overlay, which BaiduMap.addOverlay turns into the overlay. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay newOverlay(BaiduMap map);
}
