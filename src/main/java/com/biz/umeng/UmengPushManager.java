/*
 * Sets up the Umeng analytics and push services, registers the device for push and keeps the
 * returned token, and handles incoming and clicked push messages. register(Application) reads the
 * app key, message secret and channel from the manifest metadata and then creates the PushAgent.
 * It installs a message handler that saves each message to the local database before building its
 * notification, and a click handler that opens a url carried in the message extras. The token
 * passes from the register callback through setDeviceToken into UserModel. Most members need
 * register to have run first, because mPushAgent and mApplication stay null until it does.
 */
package com.biz.umeng;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.biz.application.BaseApplication;
import com.biz.model.UserModel;
import com.biz.model.dao.DBHelper;
import com.biz.model.entity.MessageEntity;
import com.biz.ui.BaseMainActivity;
import com.biz.ui.R;
import com.biz.util.GsonUtil;
import com.biz.util.LogUtil;
import com.biz.widget.NotificationUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

public class UmengPushManager {

    private Application mApplication;
    private PushAgent mPushAgent;
    private String deviceToken;

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static UmengPushManager mUmengPushManager;

    /**
     * Creates the instance on the first call while the field is null and returns the stored
     * instance after that.
     */
    public static UmengPushManager getInstance() {
        if (mUmengPushManager == null) {
            synchronized (UmengPushManager.class) {
                mUmengPushManager = new UmengPushManager();
            }
        }
        return mUmengPushManager;
    }

    /**
     * Stores the token here and also in UserModel, so code that reads the push token from
     * UserModel sees the same value.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        UserModel.getInstance().setPushToken(deviceToken);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public PushAgent getPushAgent() {
        return mPushAgent;
    }

    /**
     * mPushAgent is only assigned in register, so calling this earlier throws a
     * NullPointerException.
     */
    public void registerCallBack() {
        mPushAgent.register(mRegisterCallback);
    }

    /**
     * On success the token is passed to setDeviceToken; on failure only the error code is logged
     * and any earlier token is kept.
     */
    private IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onSuccess(String deviceToken) {
            LogUtil.print("deviceToken : " + deviceToken);
            setDeviceToken(deviceToken);
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            LogUtil.print("onFailure : " + errorCode);
        }
    };

    public void register(Application application) {

        LogUtil.print("init Push ");

        try {
            // Any exception thrown while reading the metadata or initialising the SDK is caught
            // and ignored, so the push agent setup below still runs.
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String UMENG_APPKEY = ai.metaData.getString("UMENG_APPKEY");
            String UMENG_MESSAGE_SECRET = ai.metaData.getString("UMENG_MESSAGE_SECRET");
            String UMENG_CHANNEL = ai.metaData.getString("UMENG_CHANNEL");

            UMConfigure.init(application, UMENG_APPKEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
            MobclickAgent.openActivityDurationTrack(false);

        } catch (Exception e) {
        }

        // Kept for the click handler, which needs the package name to build the launch intent.
        mApplication = application;
        mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setDebugMode(false);
        // Must come after mPushAgent is assigned, since registerCallBack calls register on it.
        registerCallBack();

        // 友盟推送通知栏 配置
        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public Notification getNotification(Context context, UMessage msg) {

                LogUtil.print("getNotification " + GsonUtil.toJson(msg));

                // Each incoming message is saved with its title, text, the current time in
                // milliseconds and the current user id before any notification is built.
                DBHelper.getInstance().getMessageDao().insert(new MessageEntity(msg.title, msg.text, System.currentTimeMillis(), UserModel.getInstance().getUserId()));
                // Posted on the app's message channel, which NotificationUtils creates.
                new NotificationUtils(context);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtils.CHANNEL_ID);
                // Uses a custom layout: the title and text come from the message, and both large
                // icon slots show the launcher icon.
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.upush_notification);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewResource(R.id.notification_large_icon1, R.mipmap.ic_launcher);
                myNotificationView.setImageViewResource(R.id.notification_large_icon2, R.mipmap.ic_launcher);
                // Auto cancel removes the notification from the shade once the user taps it.
                builder.setContent(myNotificationView)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(msg.ticker)
                        .setAutoCancel(true);
                return builder.build();
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                LogUtil.print("click " + GsonUtil.toJson(msg));

                // When the message carries no extras map the click does nothing; when it has no
                // url key, url is null and no data is attached.
                Map<String, String> stringStringMap = msg.extra;
                if (stringStringMap != null) {
                    String url = stringStringMap.get("url");
                    LogUtil.print("" + stringStringMap.get("url"));

                    // If this is not the main process, launch the app from its launcher intent
                    // with the url, when there is one, as data. Otherwise open the main screen
                    // with it directly.
                    if (!shouldInit()) {
                        LogUtil.print("be killed  launcher" + stringStringMap.get("url"));
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
                        if (url != null) {
                            intent.setData(Uri.parse(url));
                        }
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context
                        // that may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    } else {
                        LogUtil.print("main " + stringStringMap.get("url"));
                        BaseMainActivity.startNewMain(context, url);
                    }
                }
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Returns true only when a running process entry has this process's pid and a name equal to
     * the package name, which is the name of the app's main process; otherwise it returns false.
     */
    public static boolean shouldInit() {
        ActivityManager am = ((ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = BaseApplication.getAppContext().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
