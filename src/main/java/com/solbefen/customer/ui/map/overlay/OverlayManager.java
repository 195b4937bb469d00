/*
 * Keeps the overlays it added in mOverlayList so it can remove exactly those later; subclasses
 * supply the options, and zoomToSpan works only on what is currently drawn.
 */
package com.solbefen.customer.ui.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a group of overlays, described by getOverlayOptions, on a BaiduMap and takes them off
 * again; zoomToSpan centres the map on the group's markers.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    protected BaiduMap mBaiduMap;
    /**
     * Holds only the overlays added by addToMap, in option order; removeFromMap empties it.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /** The overlays to draw; null draws none. */
    public abstract List<OverlayOptions> getOverlayOptions();

    /** Replaces the overlays this manager drew before with the current getOverlayOptions. */
    public final void addToMap() {
        // Without a map nothing is drawn, and the list stays as it was.
        if (mBaiduMap == null) {
            return;
        }
        // Removing the old overlays first keeps repeated calls from stacking duplicates.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /** Moves the map's centre to the middle of the markers, keeping the zoom. */
    public void zoomToSpan() {
        // Takes the plain mean of the marker coordinates: markers at (30, 120) and (32, 122) give
        // (31, 121). Overlays that are not markers are skipped.
        double lat = 0, lng = 0;
        int count = 0;
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                LatLng position = ((Marker) overlay).getPosition();
                lat += position.latitude;
                lng += position.longitude;
                count++;
            }
        }
        // With no markers the division would be by zero, so the map is left where it is; the
        // current zoom is passed back unchanged.
        if (mBaiduMap != null && count > 0) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat / count, lng / count),
                    mBaiduMap.getMapStatus().zoom));
        }
    }
}
