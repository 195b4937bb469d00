/*
 * Clears what the previous test left in static state, then lets ShopApplication start as usual.
 * For each listed class it nulls every static, non-final field typed as that class itself, so the
 * class builds a fresh instance on next use. LocationCache keeps its final instance; its
 * MutableLiveData fields get empty replacements instead. super.onCreate runs only after all of
 * this, so the app's start-up builds its singletons afresh.
 */
package com.solbefen.customer;

import android.arch.lifecycle.MutableLiveData;

import com.biz.http.LocationCache;
import com.facebook.soloader.SoLoader;
import com.solbefen.customer.app.ShopApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's Application under Robolectric. Each test gets a fresh application, files and database,
 * but the JVM keeps the app's singletons from the test before: they are dropped first, so each test
 * starts the app as a fresh process does. The host JVM also has no native-library folder for
 * Fresco's loader to scan, so the loader is put in its test mode.
 */
public class TestShopApplication extends ShopApplication {
    /**
     * Classes are named as strings, so one missing from the build is skipped by the catch instead
     * of breaking compilation here.
     */
    private static final String[] SINGLETONS = {
            "com.biz.model.dao.DBHelper", "com.biz.model.UserModel", "com.biz.model.InitModel",
            "com.biz.umeng.UmengPushManager", "com.solbefen.customer.model.cart.CartDataLiveData",
            "com.solbefen.customer.model.entity.GuessLiveData", "com.solbefen.customer.app.MessageLiveData",
            "com.solbefen.customer.ui.web.WebToFunctionHolderImp", "org.greenrobot.eventbus.EventBus"};

    @Override
    public void onCreate() {
        for (String name : SINGLETONS) {
            try {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Only static fields typed as their own class count; final ones are skipped,
                    // since set throws on a static final field even after setAccessible.
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType().getName().equals(name)) {
                        field.setAccessible(true);
                        // The receiver is null because the field is static.
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // a class not in the build yet has no state to drop
            }
        }
        // LocationCache's instance is final: its last location goes instead, as a new process has none
        for (Field field : LocationCache.class.getDeclaredFields()) {
            // An exact type match: a field declared as LiveData or a subclass is left alone.
            if (field.getType() == MutableLiveData.class) {
                try {
                    field.setAccessible(true);
                    // Each such field gets its own new, empty holder, so the old value and the
                    // observers added to the old holder are gone.
                    field.set(LocationCache.getInstance(), new MutableLiveData<>());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
