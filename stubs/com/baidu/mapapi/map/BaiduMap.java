/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: the map
 * of a TextureMapView. Nothing is drawn; it keeps its overlays (markers, circles) in the order
 * added, remembers its MapStatus (animateMapStatus moves it at once), and calls its listeners:
 * the OnMapLoadedCallback once the view is attached (or right after it is set, if attached), the
 * OnMarkerClickListener through performMarkerClick.
 * Test hooks: getOverlays() (the overlays on the map) and performMarkerClick(marker) (a tap on
 * that marker). */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus(new LatLng(0, 0), 12f);
    private OnMapLoadedCallback mLoadedCallback;
    private OnMarkerClickListener mMarkerClickListener;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    BaiduMap(View view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** The user's position layer is drawn by the renderer only, so these three are no-ops. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.status;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mLoadedCallback = callback;
        if (callback != null && mView.isAttachedToWindow()) {
            mView.post(this::loaded);
        }
    }

    void loaded() {
        if (mLoadedCallback != null) {
            mLoadedCallback.onMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** The SDK calls it when the user pans or zooms; nothing is drawn, so no gesture calls it. */
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    /** Nothing is drawn, so the window is not kept. */
    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        mOverlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    void toTop(Overlay overlay) {
        if (mOverlays.remove(overlay)) {
            mOverlays.add(overlay);
        }
    }

    /** Test hook: the overlays now on the map, in drawing order. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    /** Test hook: a tap on the marker; returns what the listener answers (false with none). */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }
}
