/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves.
 * initialize(context, serviceClass), given the app's GTIntentService subclass, makes one instance
 * of it (with the application context as its base context) and hands it, on the main thread, its
 * process id, a client id made on the device (a random id kept in the "getui_stand_in"
 * preferences) and online = true. sendFeedbackMessage answers the service with a
 * FeedbackCmdMessage (action 10006). Nothing goes to any server; messages come only from a test.
 * Test hook: PushManager.deliverTransmitMessage(payload) hands a GTTransmitMessage with those
 * bytes to the service's onReceiveMessageData, as a pass-through push would. */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager sInstance = new PushManager();
    private Context mContext;
    private GTIntentService mService;
    private String mClientId;

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context, Class<? extends GTIntentService> serviceClass) {
        // Once per application (a new one, as in each Robolectric test, starts afresh).
        if (mService != null && mContext == context.getApplicationContext()) {
            return;
        }
        mContext = context.getApplicationContext();
        try {
            mService = serviceClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        mService.attachTo(mContext);
        SharedPreferences prefs = mContext.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        mClientId = prefs.getString("client_id", null);
        if (mClientId == null) {
            mClientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", mClientId).apply();
        }
        post(() -> {
            mService.onReceiveServicePid(mContext, Process.myPid());
            mService.onReceiveClientId(mContext, mClientId);
            mService.onReceiveOnlineState(mContext, true);
        });
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (mService == null) {
            return false;
        }
        FeedbackCmdMessage result = new FeedbackCmdMessage(null, mClientId, mContext.getPackageName(),
                taskid, String.valueOf(actionid), "success", System.currentTimeMillis());
        post(() -> mService.onReceiveCommandResult(mContext, result));
        return true;
    }

    /** Test hook: a pass-through message with this payload arrives. False if no service is registered. */
    public static boolean deliverTransmitMessage(byte[] payload) {
        PushManager pm = sInstance;
        if (pm.mService == null) {
            return false;
        }
        pm.mService.onReceiveMessageData(pm.mContext, new GTTransmitMessage(null, pm.mClientId,
                pm.mContext.getPackageName(), UUID.randomUUID().toString(), UUID.randomUUID().toString(), payload));
        return true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
