/*
 * Runs once per process start: after the base class's setup it starts the image library, both push
 * services, the init request and web-jump handling, then registers the connectivity receiver for
 * the life of the process.
 */
package com.solbefen.customer.app;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.biz.application.BaseApplication;
import com.biz.model.InitModel;
import com.biz.ui.web.WebJumpSubscriber;
import com.biz.umeng.UmengPushManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;

/**
 * The application: starts the push services, the image pipeline, the app's init request and the
 * network-change receiver (Android delivers that broadcast only to receivers registered at run time).
 */
public class ShopApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco must be set up before any of its views are inflated, so it is initialised here,
        // ahead of any activity.
        Fresco.initialize(this);
        UmengPushManager.getInstance().register(this);
        PushManager.getInstance().initialize(this, GeTuiIntentService.class);
        InitModel.getInstance().init();
        WebJumpSubscriber.register();
        registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
