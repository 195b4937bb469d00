/* Stand-in for the Bugtags SDK (com.bugtags.library), which no registry here serves: a bug
 * reporting service, so every call is a no-op. */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
