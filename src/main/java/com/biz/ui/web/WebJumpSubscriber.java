/*
 * Receives sticky ActivityJumpEvents on the main thread and starts the activity named in the
 * event, using the event's context and a copy of its intent. A single static instance is
 * registered, at most once, through register.
 */
package com.biz.ui.web;

import android.content.Intent;

import com.biz.event.ActivityJumpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opens the native screen that a web page's link asks for (the ActivityJumpEvent a
 * WebToActivityHolder posts), with the extras the holder put together.
 */
public class WebJumpSubscriber {
    private static final WebJumpSubscriber INSTANCE = new WebJumpSubscriber();

    /** Starts listening, once per process. */
    public static void register() {
        // EventBus refuses a second registration of the same object, so repeated calls are
        // skipped.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    /**
     * Because the event is sticky, a jump posted before register is still delivered once the
     * subscriber registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJump(ActivityJumpEvent event) {
        // The event is cleared first so that later registrations do not replay the same jump.
        EventBus.getDefault().removeStickyEvent(event);
        // The intent is copied and aimed at the event's class name, so the event's own intent
        // stays unchanged.
        event.getContext().startActivity(new Intent(event.getIntent()).setClassName(event.getContext(), event.getJumpClassName()));
    }
}
