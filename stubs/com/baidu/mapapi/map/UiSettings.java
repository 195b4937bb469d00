/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: the
 * map's gesture and compass switches; the stand-in has no gestures or compass, so no-ops. */
package com.baidu.mapapi.map;

public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
