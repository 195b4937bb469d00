/* Stand-in for Umeng push (com.umeng.message), which no registry here serves: told when a
 * message's notification is tapped (see PushAgent.clickMessage); by default does nothing. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
