/*
 * A CodeCountDownTimer for the code buttons on the account screens; it only passes its arguments
 * through to the parent constructor.
 */
package com.biz.ui.user.setting;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.widget.TextView;

import com.biz.widget.CodeCountDownTimer;

/**
 * The resend countdown of the code buttons on the account screens (bind phone, passwords).
 */
public class UserCodeCountDownTimer extends CodeCountDownTimer {

    public UserCodeCountDownTimer(Activity activity, TextView view, @StringRes int normalText, @StringRes int countText,
                                  long millisInFuture, long countDownInterval) {
        // The two string resources are the idle text and the text shown while counting.
        super(activity, view, normalText, countText, millisInFuture, countDownInterval);
    }
}
