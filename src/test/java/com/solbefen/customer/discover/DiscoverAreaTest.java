/*
 * Shared base for the discover-area tests. Before each test it fixes the phone's location and
 * points the map web API host at the local server. It also offers helpers that open the main
 * screen on a tab, catch the activity a screen starts, and search view trees for lists, texts and
 * fragments. The helpers that wait use waitFor, which polls until a condition holds.
 */
package com.solbefen.customer.discover;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.ui.BaseMainActivity;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;



import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the nearby-store, search and push tests: the phone stands by the river-side store (the
 * location stand-in's settings) and the Baidu web APIs go to the shop server's stand-in.
 */
public abstract class DiscoverAreaTest extends AppTest {

    @Before
    public void standByTheRiver() {
        System.setProperty("baidu.lat", "31.2306");
        System.setProperty("baidu.lng", "121.4740");
        System.setProperty("baidu.city", "示例市");
        System.setProperty("baidu.address", "在河畔花园");
        // server.base() sends every map API request to the local server, so place searches get its
        // answers.
        System.setProperty("baidu.api.host", server.base());
    }

    /** The main screen on a tab, as MainActivity.startMain opens it. */
    protected Activity main(int tab) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(BaseMainActivity.KEY_TAB, tab));
    }

    /** The main screen on the discover tab, turned to the page once the tab's pages have come. */
    protected Activity discover(int page) throws Exception {
        Activity main = main(2);
        ViewPager tabs = main.findViewById(R.id.discover_viewpager);
        // The adapter is set only once the tab's pages have loaded, and turning the pager any
        // earlier would have no page to go to.
        waitFor(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(page);
        return main;
    }

    /** The next activity started (and not yet looked at) from the given one, or null. */
    protected static Intent started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // reported once and later calls return the next one or null.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until the activity starts another one, and returns its intent. */
    protected Intent awaitStarted(Activity from) throws InterruptedException {
        Intent[] box = new Intent[1];
        // box keeps the intent once it is found. Because started removes it, polling again would
        // lose it, so the non-null check comes first and ends the wait.
        waitFor(() -> box[0] != null || (box[0] = started(from)) != null);
        return box[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Fragment fragment(Activity activity, Class<?> type) {
        // Searches the top-level fragments and one level of their child fragments, returning the
        // first match in manager order. Deeper nesting is not searched, and null means no match.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The first list in the view tree. */
    protected static RecyclerView list(View view) {
        // Depth-first in child order, so the first RecyclerView found is the one nearest the start
        // of the tree.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether some visible TextView under view reads the text. */
    protected static boolean shows(View view, String text) {
        // The text only needs to be contained, not equal, and isShown skips any view that is
        // hidden itself or sits under a hidden ancestor.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
