/* Stand-in for Umeng push (com.umeng.message), which no registry here serves: builds the
 * notification for a delivered message (see PushAgent.deliverMessage); by default none. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
