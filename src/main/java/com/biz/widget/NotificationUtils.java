/*
 * Posts app notifications on a single channel: the constructor gets the system NotificationManager
 * and, on Android O and later where channels exist, registers the CHANNEL_ID channel;
 * sendNotification then builds each message and posts it under an id taken from the clock.
 */
package com.biz.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.biz.ui.R;

/**
 * Posts the app's message notifications; tapping one runs the Intent given with it, and one
 * without an Intent only shows.
 */
public class NotificationUtils {
    public static final String CHANNEL_ID = "message";

    private final NotificationManager mManager;

    public NotificationUtils(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.text_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void sendNotification(Context context, String title, String message, Intent intent) {
        // Masking with 0x7fffffff keeps the low 31 bits of the clock, so the id is never negative.
        // The id is also the PendingIntent request code, which keeps each notification's Intent
        // apart under FLAG_UPDATE_CURRENT.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        // An icon of 0 in the application info means no icon is set, and a notification needs one,
        // so the platform chat icon is used instead.
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        mManager.notify(id, builder.build());
    }
}
