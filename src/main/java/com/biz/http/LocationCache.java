/*
 * Holds one process-wide location and a refresh flag in LiveData, so any screen can observe them
 * with the owner that obtain picks. setLocation posts a new LocationInfo built from the fix and
 * the previous value's city, and callers set and observe the refresh flag directly.
 */
package com.biz.http;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;

/**
 * The app-wide last known location, shared by every screen that needs it, plus a flag that asks
 * location-based lists to refresh once.
 */
public class LocationCache {

    private static final LocationCache INSTANCE = new LocationCache();

    private final MutableLiveData<LocationInfo> mLocationLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mRefreshLiveData = new MutableLiveData<>();

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<LocationInfo> getLocationLiveData() {
        return mLocationLiveData;
    }

    public MutableLiveData<Boolean> getRefreshLiveData() {
        return mRefreshLiveData;
    }

    /**
     * Stores a new position and address; the city of the last known location is kept.
     */
    public void setLocation(double lat, double lon, String address) {
        // getValue may not yet show a value posted a moment earlier, since postValue applies it
        // later on the main thread, so the city is copied from whatever value is current now.
        LocationInfo last = mLocationLiveData.getValue();
        // A new object on each update, so an observer still holding the old one never sees it
        // change.
        LocationInfo info = new LocationInfo();
        info.lat = lat;
        info.lon = lon;
        info.address = address;
        if (last != null) {
            info.cityId = last.cityId;
            info.cityName = last.cityName;
        }
        // postValue lets a location callback on any thread store the fix.
        mLocationLiveData.postValue(info);
    }

    /**
     * The owner to observe the shared data with: the fragment's view lifecycle once its view
     * exists, so an observer added while building the view goes away with that view.
     */
    public LifecycleOwner obtain(Fragment fragment) {
        // Before onCreateView has produced a view, the fragment itself is the owner, because
        // getViewLifecycleOwner throws at that point.
        return fragment.getView() != null ? fragment.getViewLifecycleOwner() : fragment;
    }
}
