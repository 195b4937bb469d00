package com.biz.application;

import android.app.Application;
import android.content.Context;

/**
 * The maker's application base: it keeps the application context for the app's singletons.
 */
public class BaseApplication extends Application {
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }
}
