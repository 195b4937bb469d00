/*
 * Shared steps for the login tests: they drive the app's screens and reach the shop server
 * directly to make or check accounts. waitFor is the loop the other helpers rest on. Each UI step
 * (type, tap, tapRow) calls idle() after it acts, and nextIntent/nextScreen take the next started
 * intent off the application's shadow and start it. openLogin needs the init data before it opens
 * the login screen, and signIn builds on openLogin, type and tap. call, sendCode, account and
 * canLogin skip the UI: they post JSON to the server's base and read SMS codes back through
 * ShopServer.lastSmsCode.
 */
package com.solbefen.customer.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.model.InitModel;
import com.biz.model.UserModel;
import com.biz.ui.user.setting.SettingsFragment;
import com.biz.util.IntentBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbefen.customer.AppTest;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the login-area tests: waiting for the app's answers, following the screens it
 * starts, and accounts made through the server's own endpoints.
 */
public abstract class LoginAreaTest extends AppTest {

    /**
     * Checks the condition, then calls idle() and sleeps 20 ms between checks so the app's pending
     * work can run. It fails the test once 5000 ms of wall-clock time have passed. A condition
     * that is already true returns at once, without idling.
     */
    protected void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // The deadline test is strictly greater-than, so one last check may run just past 5000
            // ms; fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** The next activity the app asks for, once it has. */
    protected Intent nextIntent() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores it in the
        // one-element array at the moment it is seen instead of asking for it again.
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the next activity the app asks for, as Android would. */
    protected Activity nextScreen() throws Exception {
        // start comes from AppTest; the intent has already been taken off the application's queue,
        // so it is started only once.
        return start(nextIntent());
    }

    /** The password login screen, as every action that needs a login opens it. */
    protected Activity openLogin() throws Exception {
        // goLogin is called from the application context only after InitModel holds its init
        // entity, so the start lands in the application's queue that nextScreen reads.
        waitFor("the init data", () -> InitModel.getInstance().getInitEntity() != null);
        LoginActivity.goLogin(RuntimeEnvironment.getApplication());
        return nextScreen();
    }

    /** A view of the screen's current fragment (one leaving with an animation is passed over). */
    protected <T extends View> T find(Activity screen, int id) {
        // Looks in the fragment held in frame_holder first, so an id shared by several fragments
        // resolves to the one shown; with no such fragment, or one without a view yet, it falls
        // back to the whole activity.
        Fragment current = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.frame_holder);
        return current != null && current.getView() != null ? current.getView().findViewById(id) : screen.findViewById(id);
    }

    protected String text(Activity screen, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) find(screen, id)).getText().toString();
    }

    /** Settings, as the settings icon of the mine tab opens it. */
    protected Activity openSettings() throws Exception {
        // Started from the application context, like openLogin, so nextScreen finds the intent in
        // the application's queue.
        IntentBuilder.Builder().startParentActivity(RuntimeEnvironment.getApplication(), SettingsFragment.class);
        return nextScreen();
    }

    /**
     * setText runs the field's text watchers on the spot; idle() then lets any work they posted
     * finish.
     */
    protected void type(Activity screen, int id, String text) {
        ((TextView) find(screen, id)).setText(text);
        idle();
    }

    protected void tap(Activity screen, int id) {
        View view = find(screen, id);
        // performClick runs the listener even on a disabled view, so this assertion is what stops
        // a tap the user could not make from passing; the message gives the id's resource entry
        // name.
        assertTrue("enabled: " + screen.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
        idle();
    }

    /** Asks for a code to the phone on a screen's code button and types the code it got. */
    protected void sendCodeAndType(Activity screen, String mobile, int codeField) throws InterruptedException {
        // Records the phone's last code before asking, so a code left over from an earlier request
        // is not taken for the new one; before is null when the phone has none, which
        // Objects.equals handles.
        String before = ShopServer.lastSmsCode(mobile);
        tap(screen, R.id.btn_code);
        // The countdown label shows that the app accepted the request and started its timer; the
        // text must match exactly, so this is the label in its first second.
        waitFor("the countdown", () -> text(screen, R.id.btn_code).equals("60秒后重发"));
        waitFor("the code", () -> !java.util.Objects.equals(before, ShopServer.lastSmsCode(mobile)));
        type(screen, codeField, ShopServer.lastSmsCode(mobile));
    }

    /** Taps the list row that shows the text. */
    protected void tapRow(Activity screen, int text) {
        // Searches the whole window from the decor view for the string resource's text in the
        // current locale.
        View row = row(screen.getWindow().getDecorView(), screen.getString(text));
        assertNotNull("row " + screen.getString(text), row);
        row.performClick();
        idle();
    }

    /**
     * Depth-first, first match in child order. A TextView with the wanted text is walked up to the
     * ancestor that sits directly under a RecyclerView. A matching text outside any RecyclerView
     * yields null, and the search goes on with later siblings.
     */
    private View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            // Climbing stops on the view whose parent is the RecyclerView, which is the row's item
            // view, or at the root when the parent is no longer a View.
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in on the password screen. */
    protected void signIn(String mobile, String password) throws Exception {
        Activity login = openLogin();
        type(login, R.id.edit_username, mobile);
        type(login, R.id.edit_pwd, password);
        tap(login, R.id.btn_login);
        // Only the login state is awaited; the login screen may still be closing when this
        // returns.
        waitFor("the login", () -> UserModel.getInstance().isLogin());
    }

    /** A POST to the shop server as the given user (0: none); answers the envelope. */
    protected JsonObject call(String path, long userId, String... keyValues) throws Exception {
        // Arguments are read in pairs, key then value; an odd count throws
        // ArrayIndexOutOfBoundsException. Every value is sent as a JSON string: ("mobile",
        // "13900000001") posts {"mobile":"13900000001"}.
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.base() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        // A userId of 0 or below sends no userId header, so the call reaches the server without a
        // user.
        if (userId > 0) {
            request.header("userId", String.valueOf(userId));
        }
        // try-with-resources closes the response. The whole body is parsed as a JSON object
        // whatever the HTTP status, and returned as the envelope with its code and data.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    protected String sendCode(String mobile, String type) throws Exception {
        // The answer is not checked; the code is read back from ShopServer's record right after
        // the call, and type is passed through as the code's purpose.
        call("/sms/sendToMobile", 0, "mobile", mobile, "type", type);
        return ShopServer.lastSmsCode(mobile);
    }

    /** An account made as the app makes one: SMS login, then its first password; answers its id. */
    protected long account(String mobile, String password) throws Exception {
        // A QUICK_LOGIN code goes into the SMS login, which makes the account; reading userId from
        // data throws if the login was refused and the envelope has no data.
        JsonObject user = call("/users/smsLogin", 0, "mobile", mobile, "smsCode", sendCode(mobile, "QUICK_LOGIN"));
        long userId = user.getAsJsonObject("data").get("userId").getAsLong();
        // Sent as the new user through the userId header.
        call("/users/changeFirstPassword", userId, "password", password);
        return userId;
    }

    protected boolean canLogin(String mobile, String password) throws Exception {
        // A login counts as accepted only when the envelope's code is 0.
        return call("/users/login", 0, "account", mobile, "password", password).get("code").getAsInt() == 0;
    }
}
