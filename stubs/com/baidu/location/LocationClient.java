/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves: a device
 * service, so the position comes from a setting: the system properties baidu.lat and baidu.lng
 * (0 when unset), baidu.city (the city, when the option asks for the address) and baidu.address
 * (the location text, when the option asks for it); unset texts are null.
 * start and requestLocation report one position, on the main thread, to the listeners registered
 * by then (a listener registered while a report is due gets it too); stop cancels a due report. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private boolean mDue;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
        mDue = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void requestLocation() {
        if (mStarted) {
            mDue = true;
            mHandler.post(this::report);
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
        if (mDue) {
            mHandler.post(this::report);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    private void report() {
        if (!mStarted || !mDue || mListeners.isEmpty()) {
            return;
        }
        mDue = false;
        BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("baidu.lat", "0")),
                Double.parseDouble(System.getProperty("baidu.lng", "0")),
                mOption.needAddress ? System.getProperty("baidu.city") : null,
                mOption.needLocationDescribe ? System.getProperty("baidu.address") : null);
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
