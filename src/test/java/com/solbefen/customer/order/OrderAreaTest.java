/*
 * Helpers for the order tests. They open the order screens with the extras the mine tab would put
 * and wait until their lists have rows; page selects a ViewPager page and waits for its fragment's
 * view, and filled waits on the first RecyclerView under a view. row maps an order code to an
 * adapter position and scrolls there, and tap presses a button in the row by its tag. status reads
 * an order back from the server, and menuItem walks through the invoice menu.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.model.InitModel;
import com.biz.util.IntentBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.R;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.order.OrderTabActivity;
import com.solbefen.customer.ui.order.invoice.InvoiceMenuFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertTrue;

/**
 * Helpers of the order area's tests: the seed's customer (who owns the seed's sample orders)
 * signed in by an SMS code, the order lists as the mine tab opens them, their rows and buttons,
 * and waiting for the app's requests. Each test class gets a fresh shop server. The screen is wide
 * enough for three order buttons in a row.
 */
@Config(qualifiers = "w411dp-h820dp")
public abstract class OrderAreaTest extends AppTest {
    /**
     * The seed customer's phone; the invoice tests also put it on invoices as the recipient's
     * phone.
     */
    static final String CUSTOMER = "13900000000";

    /** Signs in by an SMS code, as the SMS login screen does, once the app's init has arrived. */
    @Override
    protected void signIn(String mobile) throws Exception {
        // The SMS login needs the init data, so it is awaited before super.signIn runs.
        waitFor(() -> InitModel.getInstance().getInitEntity() != null);
        super.signIn(mobile);
    }

    /** The order lists on one tab, with the extras the mine tab's order icons put (tag 0 mall, 1 store). */
    Activity orders(int tab, int tag) throws Exception {
        // KEY_TYPE picks the page shown first and KEY_TAG the kind of orders.
        return start(new Intent(RuntimeEnvironment.getApplication(), OrderTabActivity.class)
                .putExtra("KEY_TYPE", tab).putExtra("KEY_TAG", tag));
    }

    /** The list of the order tab's page, once it has rows. */
    RecyclerView page(Activity tabs, int index) throws Exception {
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // The page is selected first, then the adapter's fragment for it is polled until it has a
        // view.
        pager.setCurrentItem(index);
        View[] view = new View[1];
        waitFor(() -> (view[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView()) != null);
        return filled(view[0]);
    }

    /** The first list in a screen or view, once it has rows. */
    RecyclerView filled(View root) throws Exception {
        RecyclerView list = find(root, RecyclerView.class);
        // Needs an adapter, at least one item and at least one laid-out child, so a list whose
        // data has arrived but whose rows are not yet drawn keeps the wait going.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The order codes a list shows. */
    static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        // Every item is cast to OrderEntity, so this works only on order lists backed by a
        // BaseQuickAdapter.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            codes.add(((OrderEntity) o).orderCode);
        }
        return codes;
    }

    /** The row of a list showing the order with this code, scrolled into view. */
    View row(RecyclerView list, String orderCode) {
        int position = codes(list).indexOf(orderCode);
        assertTrue("no row for " + orderCode, position >= 0);
        // Header rows come first in adapter positions: with one header, the order at data index 2
        // sits at position 3.
        position += ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position);
        idle();
        // Scrolling and idling first lay the holder out; without them
        // findViewHolderForAdapterPosition can return null and this line would throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the order button of this type (its tag) under the view. */
    void tap(View root, String type) {
        // findViewWithTag compares with equals and takes the first match in the tree, so the tag
        // must be exactly this type string.
        View button = root.findViewWithTag(type);
        assertTrue("no button " + type, button != null);
        button.performClick();
        idle();
    }

    /** Opens the mine tab's invoice menu and taps the row with this title. */
    Activity menuItem(String title) throws Exception {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        IntentBuilder.Builder().startParentActivity(main, InvoiceMenuFragment.class);
        Activity menu = next(main);
        RecyclerView rows = filled(menu.findViewById(android.R.id.content));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only rows that are laid out are scanned, and rows without a title view are skipped.
            if (rows.getChildAt(i).findViewById(R.id.title) != null && title.equals(text(rows.getChildAt(i), R.id.title))) {
                rows.getChildAt(i).performClick();
                return menu;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /** The order as the server now has it. */
    String status(String orderCode) throws Exception {
        return await(OrderModel.orderNewDetail(orderCode)).data.status;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches only under android.R.id.content, not the whole window.
        return text(activity.findViewById(android.R.id.content), id);
    }

    /**
     * Depth-first in child order, the view itself first: the first view of the type wins, so with
     * nested lists the outer one is returned, and null comes back when there is none.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
