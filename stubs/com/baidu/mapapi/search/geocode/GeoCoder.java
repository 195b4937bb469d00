/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: the
 * geocoder is a web service, so reverseGeoCode answers its listener, on the main thread, with an
 * empty ReverseGeoCodeResult flagged NETWORK_ERROR. (The app's own BaiduModel calls the web API.) */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult());
            }
        });
    }
}
