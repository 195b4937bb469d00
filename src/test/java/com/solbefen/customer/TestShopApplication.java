package com.solbefen.customer;

import com.facebook.soloader.SoLoader;
import com.solbefen.customer.app.ShopApplication;

/**
 * The app's Application under Robolectric: the host JVM has no native-library folder for Fresco's
 * loader to scan, so the loader is put in its test mode first.
 */
public class TestShopApplication extends ShopApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
