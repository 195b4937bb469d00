/*
 * Provides helpers for user-centre tests built on the login helpers. member creates an account,
 * signs in and records the id in userId, and data() later calls the server as that member with it.
 * mine waits until the header shows the model's user name. menu and open tap something and follow
 * the screen that opens. rowWith, shows and firstList walk the view tree depth-first and return
 * the first match.
 */
package com.solbefen.customer.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.model.UserModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solbefen.customer.login.LoginAreaTest;
import com.solbefen.customer.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

/**
 * Helpers of the user-centre and coupon tests: a member made through the server's account
 * endpoints and signed in on the login screen, the mine tab of the main screen with its header,
 * menu and coupon card, the dialogs the screens open, and the server's answers as that member.
 * The screen is tall enough for the whole user centre.
 */
@Config(qualifiers = "w411dp-h1400dp")
public abstract class UserAreaTest extends LoginAreaTest {
    /**
     * Set by member and used by data() on every call. It stays 0 until member runs.
     */
    protected long userId;

    /** A new member with this phone, signed in. */
    protected long member(String mobile) throws Exception {
        // Every member gets the same password, so signIn can use it straight after the account is
        // made.
        userId = account(mobile, "abc123");
        signIn(mobile, "abc123");
        return userId;
    }

    /** The main screen on the mine tab, once the user centre shows the member. */
    protected Activity mine() throws Exception {
        // Tab 4 is the mine tab.
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB, 4));
        // Waiting until the header name equals the model's user name means the signed-in member's
        // data has reached the screen, not only the layout.
        waitFor("the user centre", () -> find(main, com.solbefen.customer.R.id.tv_username) != null
                && UserModel.getInstance().getUserEntity().getUserName().equals(text(main, com.solbefen.customer.R.id.tv_username)));
        return main;
    }

    /** Taps the user centre's menu entry with this title and follows the screen it opens. */
    protected Activity menu(Activity main, int title) throws Exception {
        waitFor("the menu", () -> rowWith(main.getWindow().getDecorView(), main.getString(title)) != null);
        tapRow(main, title);
        return nextScreen();
    }

    /** Taps a view (found anywhere on the screen) and follows the screen it opens. */
    protected Activity open(Activity screen, int id) throws Exception {
        tap(screen, id);
        return nextScreen();
    }

    /**
     * Matches the whole text exactly with contentEquals and returns the TextView itself, the first
     * one found in depth-first order.
     */
    protected View rowWith(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a text view under root shows text matching the pattern. */
    protected boolean shows(View view, String regex) {
        // String.matches must match the entire text. For example "¥49\\.90" does not match
        // "原价：¥49.90", while "原价：¥49\\.90" does.
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), regex)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first list on the screen, once it shows at least this many rows. */
    protected RecyclerView list(View root, int rows) throws InterruptedException {
        // A one-slot array lets the lambda keep the list it found. The row count uses
        // getChildCount, so it counts laid-out rows, not adapter items.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(rows + " rows", () -> (list[0] = firstList(root)) != null && list[0].getAdapter() != null
                && list[0].getChildCount() >= rows);
        return list[0];
    }

    private static RecyclerView firstList(View view) {
        // Only lists that are actually shown count, so lists in hidden tabs or panels are skipped.
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text under root. */
    protected void tapText(View root, String text) {
        View view = rowWith(root, text);
        // Fails with the missing text in the message instead of a NullPointerException on the next
        // line.
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    /** Presses the confirming button of the alert on screen. */
    protected void confirm() throws InterruptedException {
        ((AlertDialog) dialog(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button before the caller checks its result.
        idle();
    }

    /** The server's data for a call as the signed-in member. */
    protected JsonElement data(String path, String... keyValues) throws Exception {
        // The call is made as the member stored in userId. Calling data() before member() sends 0.
        JsonObject reply = call(path, userId, keyValues);
        // Any non-zero code fails the test with the server's msg, so callers only ever get the
        // data of successful calls.
        if (reply.get("code").getAsInt() != 0) {
            throw new AssertionError(path + ": " + reply.get("msg"));
        }
        return reply.get("data");
    }
}
