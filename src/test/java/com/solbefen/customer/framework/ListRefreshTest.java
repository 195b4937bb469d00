/*
 * Drives the product reviews list through SmartRefreshLayout with synthetic touch drags. It
 * compares row counts with the reviews seeded for the product in stubs/server/seed.json. The
 * screen class is loaded by name at run time. A product with seeded reviews checks the first
 * refresh, two load-more pulls at the end of the data, and a pull-down that replaces the rows. A
 * product with none checks that only the empty view is shown.
 */
package com.solbefen.customer.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.biz.util.IntentBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SuperRefreshManager over a real list screen (a product's reviews): the first refresh, loading
 * more at the end of the data, and pulling to refresh again.
 */
public class ListRefreshTest extends AppTest {

    @Test
    public void refreshLoadMoreAndEndOfData() throws Exception {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Opens the reviews page for product P001 from the main screen, and next() then takes the
        // activity that was started.
        IntentBuilder.Builder().putExtra("KEY_ID", "P001").startParentActivity(main, reviews());
        Activity list = next(main);
        RecyclerView recycler = list.findViewById(android.R.id.list);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recycler.getAdapter();
        // The expected count comes from the seed file, so the test follows the data instead of a
        // fixed number.
        int reviews = seededReviews("P001");
        assertTrue(reviews > 0);

        // Opening the screen refreshes once: the first page, then the spinner stops.
        waitFor(() -> !refresh.isRefreshing() && adapter.getData().size() == reviews);

        // Pulling up at the end loads the next page; it is empty, so nothing is added and the
        // footer stops, but loading more stays possible.
        drag(refresh, -600);
        // The loading state starts within the drag itself, so it is checked before any waiting.
        assertTrue(refresh.isLoading());
        waitFor(() -> !refresh.isLoading());
        assertEquals(reviews, adapter.getData().size());
        drag(refresh, -600);
        assertTrue(refresh.isLoading());
        waitFor(() -> !refresh.isLoading());

        // Pulling down starts over from the first page: the rows are replaced, not doubled.
        drag(refresh, 600);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(reviews, adapter.getData().size());
        // After the refresh the footer is no longer loading, even though the earlier load-more
        // found no more data.
        assertFalse(refresh.isLoading());
    }

    @Test
    public void aProductWithoutReviewsShowsTheEmptyView() throws Exception {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        IntentBuilder.Builder().putExtra("KEY_ID", "P010").startParentActivity(main, reviews());
        Activity list = next(main);
        RecyclerView recycler = list.findViewById(android.R.id.list);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, seededReviews("P010"));
        // The adapter holds no data, yet the RecyclerView counts one item, the empty view.
        assertEquals(0, ((BaseQuickAdapter) recycler.getAdapter()).getData().size());
        // The only row is the screen's empty view.
        assertEquals(1, recycler.getAdapter().getItemCount());
    }

    /** The product's review list, named so that this test compiles while that screen doesn't. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Fragment> reviews() throws ClassNotFoundException {
        return (Class<? extends Fragment>) Class.forName("com.solbefen.customer.ui.product.CommentListFragment");
    }

    /** A finger pulls the list by dy pixels (down > 0) and lets go. */
    private void drag(View view, int dy) {
        // All events share the down time t and are stamped 10 ms apart, ending with the release at
        // t + 120.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves cover dy in equal steps, so dy = -600 moves the finger to y - 60, y - 120 and
        // so on down to y - 600.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Reads the seed file from a path relative to the working directory and counts
     * product.comments entries whose productId matches; a missing file throws.
     */
    private static int seededReviews(String productId) throws Exception {
        int count = 0;
        try (FileReader reader = new FileReader("stubs/server/seed.json")) {
            for (JsonElement e : new JsonParser().parse(reader).getAsJsonObject()
                    .getAsJsonObject("product").getAsJsonArray("comments")) {
                if (productId.equals(e.getAsJsonObject().get("productId").getAsString())) {
                    count++;
                }
            }
        }
        return count;
    }
}
