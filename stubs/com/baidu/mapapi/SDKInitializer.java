/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: keeps
 * the application context for BMapManager.getContext and BitmapDescriptorFactory.fromAsset;
 * there is no key to check. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.sContext = context.getApplicationContext();
    }
}
