/*
 * Runs the account screens under Robolectric. Each test creates an account on the server, usually
 * signs in, and opens the login or settings screen. It types into and taps views by id, then
 * follows new screens through nextScreen and the final main intent through nextIntent. Results are
 * checked both in the app, through UserModel and the local user table, and on the server, by
 * trying canLogin with the old and new credentials. The KEY_TAB extra on the final intent shows
 * which main tab the flow returns to.
 */
package com.solbefen.customer.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.biz.model.UserModel;
import com.biz.model.dao.DBHelper;
import com.biz.ui.BaseMainActivity;
import com.solbefen.customer.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password, logout, password change and bound-phone change. */
public class AccountTest extends LoginAreaTest {

    @Test
    public void forgottenPasswordIsReplacedAfterAnSmsCheck() throws Exception {
        String mobile = "13900000005";
        account(mobile, "abc123");
        Activity login = openLogin();
        // The login screen's top-right title opens the forgotten-password screen.
        tap(login, R.id.login_icon_title_right);
        Activity forget = nextScreen();
        type(forget, R.id.edit_username, mobile);
        // Requests an SMS code for the phone and types it into the given field, here edit_pwd on
        // the forget screen.
        sendCodeAndType(forget, mobile, R.id.edit_pwd);
        tap(forget, R.id.btn_ok);

        Activity newPassword = nextScreen();
        // The forget screen must already be finishing once the new-password step opens, so going
        // back skips it.
        assertTrue(forget.isFinishing());
        type(newPassword, R.id.edit_pwd, "new456");
        type(newPassword, R.id.edit_pwd_again, "new456");
        tap(newPassword, R.id.btn_ok);
        // The flow ends on main tab 4, with the new password working on the server and the old one
        // refused.
        assertEquals(4, nextIntent().getIntExtra(BaseMainActivity.KEY_TAB, -1));
        assertTrue(canLogin(mobile, "new456"));
        assertFalse(canLogin(mobile, "abc123"));
    }

    @Test
    public void logoutSignsOutAndOpensTheMineTab() throws Exception {
        account("13900000007", "abc123");
        signIn("13900000007", "abc123");
        Activity settings = openSettings();
        RecyclerView list = find(settings, android.R.id.list);
        // The logout button is on the last settings row, so the list is scrolled to the end and
        // the looper runs for 100 ms to lay that row out before the tap.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(settings, R.id.btn);
        assertFalse(UserModel.getInstance().isLogin());
        // Logging out also empties the local user table, not just the signed-in flag.
        assertEquals(0, DBHelper.getInstance().getUserDao().query().length);
        assertEquals(4, nextIntent().getIntExtra(BaseMainActivity.KEY_TAB, -1));
    }

    @Test
    public void passwordChangesAfterCheckingThePhone() throws Exception {
        String mobile = "13900000008";
        account(mobile, "abc123");
        signIn(mobile, "abc123");
        Activity settings = openSettings();
        tapRow(settings, R.string.text_password_manage);
        Activity change = nextScreen();
        sendCodeAndType(change, mobile, R.id.edit_code);
        tap(change, R.id.btn_ok);
        // The second step appears on the same screen, so the test waits for edit_pwd_again to
        // exist before typing.
        waitFor("the new password step", () -> find(change, R.id.edit_pwd_again) != null);
        type(change, R.id.edit_pwd, "new789");
        type(change, R.id.edit_pwd_again, "new789");
        tap(change, R.id.btn_ok);

        Intent main = nextIntent();
        // After the change the user is signed out and sent to main tab 3, and only the new
        // password logs in.
        assertEquals(3, main.getIntExtra(BaseMainActivity.KEY_TAB, -1));
        assertFalse(UserModel.getInstance().isLogin());
        assertTrue(canLogin(mobile, "new789"));
    }

    @Test
    public void boundPhoneMovesToANewNumber() throws Exception {
        String old = "13900000009";
        String mobile = "13900000010";
        account(old, "abc123");
        signIn(old, "abc123");
        Activity settings = openSettings();
        tapRow(settings, R.string.text_bind_phone);
        Activity bind = nextScreen();
        // The old phone is checked first. The same screen then shows the edit_phone field for the
        // new number, which needs its own code.
        sendCodeAndType(bind, old, R.id.edit_code);
        tap(bind, R.id.btn_ok);
        waitFor("the new phone step", () -> find(bind, R.id.edit_phone) != null);
        type(bind, R.id.edit_phone, mobile);
        sendCodeAndType(bind, mobile, R.id.edit_code);
        tap(bind, R.id.btn_ok);

        // The screen finishes once the change is done. After that the local mobile is the new
        // number, and the server accepts the password only with that number.
        waitFor("the change", bind::isFinishing);
        assertEquals(mobile, UserModel.getInstance().getMobile());
        assertTrue(canLogin(mobile, "abc123"));
        assertFalse(canLogin(old, "abc123"));
    }
}
