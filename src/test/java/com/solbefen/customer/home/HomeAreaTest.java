/*
 * Shared helpers for the home area's tests. openMain keeps MainActivity under an
 * ActivityController, and deliverToMain hands it the app's later main-screen intents as new
 * intents; openMain must run first. waitFor idles the looper and polls a condition until a 15 s
 * limit. The remaining static helpers walk a view tree depth first to find text views, the texts
 * they show, and the list row that holds a view.
 */
package com.solbefen.customer.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbefen.customer.AppTest;
import com.solbefen.customer.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.fail;

/**
 * Helpers of the home area's tests: the main screen kept under a controller (so the app's own
 * startMain intents reach it as new intents), a user signed in by an SMS code, waiting for the
 * app's requests, and finding lists and texts on a screen.
 */
public abstract class HomeAreaTest extends AppTest {
    /**
     * Set by openMain and also added to the shared controllers list; deliverToMain uses it.
     */
    protected ActivityController<MainActivity> main;

    protected MainActivity openMain() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Registering the controller in controllers puts it with the base class's other
        // controllers.
        controllers.add(main);
        idle();
        return main.get();
    }

    /** Hands the activity's next started intent to the open main screen, as singleTask does. */
    protected void deliverToMain(Activity from) {
        // Takes the next intent started from the activity and fails if there is none or if it
        // doesn't target MainActivity. The null check comes first so getComponent is never called
        // on null.
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            fail("expected the main screen to be started, got " + intent);
        }
        main.newIntent(intent);
        idle();
    }

    /** Opens the message centre from the home tab's message button. */
    protected Activity openCentre(MainActivity activity) throws Exception {
        // The home tab's fragment is found by its tag "0". Its message button is pressed only once
        // the home pager has an adapter.
        View home = activity.getSupportFragmentManager().findFragmentByTag("0").getView();
        waitFor("the home tabs", () -> ((android.support.v4.view.ViewPager) home.findViewById(com.solbefen.customer.R.id.home_view_pager)).getAdapter() != null);
        home.findViewById(com.solbefen.customer.R.id.home_msg_btn).performClick();
        return next(activity);
    }

    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper before it checks the condition, so answers already posted
        // get delivered. The loop sleeps 20 ms between rounds and fails after 15000 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The fragment hosted by a FragmentParentActivity (or any fragment activity's first one). */
    protected static Fragment hosted(Activity activity) {
        // Throws IndexOutOfBoundsException when the activity holds no fragments.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    /** The texts of all shown text views under the view, depth first. */
    protected static List<String> texts(View root) {
        List<String> list = new ArrayList<>();
        for (TextView t : all(root, TextView.class)) {
            // Views that are hidden, or that show empty text, are skipped.
            if (t.isShown() && t.getText().length() > 0) {
                list.add(t.getText().toString());
            }
        }
        return list;
    }

    /** The shown view under root whose text is exactly this. */
    protected static TextView withText(View root, String text) {
        for (TextView t : all(root, TextView.class)) {
            if (t.isShown() && text.equals(t.getText().toString())) {
                return t;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
    }

    /** The row of a list that holds the view. */
    protected static View rowOf(View view) {
        View v = view;
        // The view must sit inside a RecyclerView. The walk stops at the child placed directly in
        // the list, which is the row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> list = new ArrayList<>();
        collect(root, cls, list);
        return list;
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> list) {
        // The root itself is included when it matches, and children are visited in order after
        // their parent, which gives depth-first pre-order.
        if (cls.isInstance(v)) {
            list.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, list);
            }
        }
    }
}
