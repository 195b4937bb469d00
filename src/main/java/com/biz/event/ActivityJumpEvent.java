/*
 * Bundles an intent, the name of a target class and the context to start from into one mutable
 * event object for screen jumps.
 */
package com.biz.event;

import android.content.Context;
import android.content.Intent;

public class ActivityJumpEvent {
    private Intent intent;
    private String jumpClassName;
    private Context context;

    /**
     * No argument is checked for null, and each field can be replaced later through its setter.
     */
    public ActivityJumpEvent(Intent intent, String jumpClassName, Context context) {
        this.intent = intent;
        this.jumpClassName = jumpClassName;
        this.context = context;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getJumpClassName() {
        return jumpClassName;
    }

    public void setJumpClassName(String jumpClassName) {
        this.jumpClassName = jumpClassName;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
