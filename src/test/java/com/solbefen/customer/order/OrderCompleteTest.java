package com.solbefen.customer.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.GuessLiveData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Confirming receipt opens the completed-order page with the points the order earned and the guessed products. */
public class OrderCompleteTest extends OrderAreaTest {

    @Test
    public void confirmReceiptShowsThePointsEarnedAndGuessedProducts() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(3, 0);
        tap(row(page(mall, 3), "SO2403080002"), "CONFIRM_RECEIVE");
        dialog(R.id.go).findViewById(R.id.go).performClick();
        waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        Activity done = next(mall);
        waitFor(() -> "127个熊猫石".equals(text(done, R.id.panda_get_tv_02)));
        assertEquals("RECEIVED", status("SO2403080002"));

        // the guess-you-like list arrives once, after the page opened, and fills its section
        GuessLiveData.getInstance().request();
        RecyclerView page = find(done.findViewById(android.R.id.content), RecyclerView.class);
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        waitFor(() -> done.findViewById(R.id.list) != null
                && ((RecyclerView) done.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
    }
}
