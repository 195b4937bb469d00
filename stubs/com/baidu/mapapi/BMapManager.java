/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves: holds
 * the application context SDKInitializer.initialize was given (null before that). */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    static Context sContext;

    public static Context getContext() {
        return sContext;
    }
}
