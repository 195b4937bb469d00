/*
 * Static helpers that open the app's main activity. mainIntent builds the shared intent; the start
 * methods add either a tab index under KEY_TAB or a link as the intent's data. The class is found
 * by name, so the app must declare that activity.
 */
package com.biz.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.biz.base.BaseActivity;

/**
 * The maker's main-screen base: opens the app's main activity (ui.MainActivity of the app's
 * package) on a tab, or with a link to follow.
 */
public class BaseMainActivity extends BaseActivity {
    public static final String KEY_TAB = "KEY_TAB";
    public static final String KEY_COLUMN_ID = "KEY_COLUMN_ID";

    protected static Intent mainIntent(Context context) {
        Intent intent = new Intent();
        // The class name is built at run time from the package name, so package com.x opens
        // com.x.ui.MainActivity.
        intent.setClassName(context, context.getPackageName() + ".ui.MainActivity");
        // CLEAR_TOP with SINGLE_TOP reuses a running main activity, removing screens above it; the
        // new extras then arrive through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startMain(Context context, int tab) {
        context.startActivity(mainIntent(context).putExtra(KEY_TAB, tab));
    }

    public static void startMainWithAnim(Context context, int tab) {
        startMain(context, tab);
        // overridePendingTransition must follow startActivity, and only an Activity context has
        // it.
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    public static void startNewMain(Context context, String url) {
        Intent intent = mainIntent(context);
        // With a null url the main activity opens with no data.
        context.startActivity(url == null ? intent : intent.setData(Uri.parse(url)));
    }
}
