/*
 * Runs the launch screen under Robolectric in two cases. On a first launch it must hold on the
 * three-page guide until the enter view on the last page is tapped, then open MainActivity and
 * store IS_FIRST_LAUNCH as false in Config_file. On a later launch, with that flag preset, it must
 * open MainActivity by itself between one and two seconds of advanced time, do so once, and
 * finish.
 */
package com.solbefen.customer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solbefen.customer.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher shows the guide on a first launch and opens the main screen. */
public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsGuideWhoseLastPageOpensMain() throws Exception {
        Activity launcher = launch();
        ViewPager guide = launcher.findViewById(R.id.banner);
        View enter = launcher.findViewById(R.id.visible_view);
        assertEquals(3, guide.getAdapter().getCount());
        advance(3000);
        // Even 3000 of advanced time starts nothing while the guide is up, which shows the wait is
        // on the guide and not on a timer.
        assertNull("a first launch waits for the guide", shadowNext(launcher));

        guide.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        advance(600);
        assertTrue(next(launcher) instanceof MainActivity);
        // getBoolean defaults to true, so this passes only if the launch wrote false; a missing
        // key would fail it.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Config_file", Context.MODE_PRIVATE)
                .getBoolean("IS_FIRST_LAUNCH", true));
    }

    @Test
    public void laterLaunchOpensMainAfterTheWait() throws Exception {
        // commit writes synchronously, so the flag is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Config_file", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_FIRST_LAUNCH", false).commit();
        Activity launcher = launch();
        advance(1000);
        assertNull(shadowNext(launcher));
        advance(1000);
        Activity main = next(launcher);
        assertTrue(main instanceof MainActivity);
        assertNull("the main screen is asked for once", shadowNext(launcher));
        assertTrue(launcher.isFinishing());
        assertEquals(R.id.action_home, ((android.support.design.widget.BottomNavigationView)
                main.findViewById(R.id.design_navigation_view)).getSelectedItemId());
    }

    /**
     * peek leaves the Intent queued, so a test can check for a start and take it later.
     */
    private android.content.Intent shadowNext(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
    }
}
