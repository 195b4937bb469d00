/* Stand-in for Umeng analytics (com.umeng.analytics), which no registry here serves: an
 * analytics service, so calls are no-ops. */
package com.umeng.analytics;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean open) {
    }
}
