/* Stand-in for Umeng push (com.umeng.message), which no registry here serves. register answers
 * onSuccess, on the main thread, with a device token made on the device (a random UUID kept in
 * the "umeng_stand_in" preferences, so it stays the same across launches). Nothing goes to any
 * server; messages come only from a test.
 * Test hooks: PushAgent.deliverMessage(msg) hands a message to the message handler's
 * getNotification and posts the notification it builds; PushAgent.clickMessage(msg) passes it to
 * the click handler's dealWithCustomAction, as a tap on that notification would. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sInstance;
    private static int sNotificationId;
    private final Context mContext;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mClickHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One per application (a new one, as in each Robolectric test, gets a new agent).
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /**
     * Ignored here, whereas the SDK's agent switches its debug logging on or off.
     */
    public void setDebugMode(boolean debug) {
    }

    /**
     * onFailure is never called here, whereas the SDK reports registration errors through it.
     */
    public void register(IUmengRegisterCallback callback) {
        SharedPreferences prefs = mContext.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    /** Test hook: a message arrives. Returns the notification posted, or null if none was built. */
    public static Notification deliverMessage(UMessage msg) {
        if (sInstance == null || sInstance.mMessageHandler == null) {
            return null;
        }
        Notification notification = sInstance.mMessageHandler.getNotification(sInstance.mContext, msg);
        if (notification != null) {
            NotificationManager nm = (NotificationManager) sInstance.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(++sNotificationId, notification);
        }
        return notification;
    }

    /** Test hook: the notification of a message is tapped. */
    public static void clickMessage(UMessage msg) {
        if (sInstance != null && sInstance.mClickHandler != null) {
            sInstance.mClickHandler.dealWithCustomAction(sInstance.mContext, msg);
        }
    }
}
