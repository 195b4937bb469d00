/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: place
 * search is a web service, so searchNearby answers its listener, on the main thread, with an
 * empty PoiResult flagged NETWORK_ERROR; after destroy nothing is answered. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGetPoiResult(new PoiResult());
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
