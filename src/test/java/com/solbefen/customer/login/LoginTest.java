/*
 * Drives LoginActivity against the test server in four ways. Password login goes through a network
 * failure, a refused password and a success. SMS-code login of a phone with no account signs in
 * and then asks for a first password. A WeChat answer for a new user leads to binding a phone
 * before that same first-password screen. The platform agreement is reached from both login and
 * settings. The signed-in user in UserModel and the server's accounts carry state from step to
 * step, so the order of steps inside each test matters.
 */
package com.solbefen.customer.login;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.biz.http.BaseRequest;
import com.biz.model.UserModel;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.login.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by password, SMS code or WeChat, and the platform agreement. */
public class LoginTest extends LoginAreaTest {

    @Test
    public void passwordLoginRefusesAWrongPasswordThenSignsIn() throws Exception {
        account("13900000001", "abc123");
        Activity login = openLogin();
        type(login, R.id.edit_username, "host");
        // Typing the word host as a username must start no screen; the assertion message ties this
        // to a release build.
        assertNull("a release build keeps the host screen shut",
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(login, R.id.edit_username, "13900000001");
        type(login, R.id.edit_pwd, "abc123");
        // Pointing requests at port 9 on the loopback address makes the login fail with the
        // network-error toast the wait expects. The finally block restores the test server's host
        // so later steps still reach it, even if that wait fails.
        BaseRequest.setHost("http://127.0.0.1:9/");
        try {
            tap(login, R.id.btn_login);
            waitFor("the network failure", () -> ShadowToast.showedToast(login.getString(R.string.text_error_network)));
        } finally {
            BaseRequest.setHost(server.base() + "/");
        }

        // This password is one character off the stored abc123, so the server refuses it and
        // nobody is signed in.
        type(login, R.id.edit_pwd, "abc124");
        tap(login, R.id.btn_login);
        waitFor("the refusal", () -> ShadowToast.showedToast("账号或密码错误"));
        assertFalse(UserModel.getInstance().isLogin());

        type(login, R.id.edit_pwd, "abc123");
        tap(login, R.id.btn_login);
        waitFor("the login", () -> UserModel.getInstance().isLogin() && login.isFinishing());
        assertEquals("13900000001", UserModel.getInstance().getMobile());
        // A fresh login screen fills in the number that last signed in.
        Activity again = openLogin();
        waitFor("the last account offered", () -> text(again, R.id.edit_username).equals("13900000001"));
    }

    @Test
    public void smsLoginRegistersThePhoneThenSetsItsFirstPassword() throws Exception {
        String mobile = "13900000002";
        Activity login = openLogin();
        // The code is typed into edit_pwd afterwards, so this tap turns the form into SMS-code
        // login.
        tap(login, R.id.btn_forget_pwd);
        type(login, R.id.edit_username, mobile);
        sendCodeAndType(login, mobile, R.id.edit_pwd);
        advance(1000);
        // One second after sending, the resend button counts down from 59 seconds.
        assertEquals("59秒后重发", text(login, R.id.btn_code));
        tap(login, R.id.btn_login);

        Activity firstPassword = nextScreen();
        assertTrue(UserModel.getInstance().isLogin());
        // The first-password screen offers a skip item in its toolbar.
        assertEquals("跳过", ((Toolbar) firstPassword.findViewById(R.id.toolbar)).getMenu().getItem(0).getTitle());
        type(firstPassword, R.id.edit_pwd, "abc123");
        tap(firstPassword, R.id.btn);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(canLogin(mobile, "abc123"));
    }

    @Test
    public void weChatLoginOfANewUserEndsInBindingAPhone() throws Exception {
        String mobile = "13900000003";
        Activity login = openLogin();
        // The WeChat answer succeeds and carries the login screen's class name as its state; the
        // bind screen that follows shows this WeChat user had no account.
        answerFromWeChat("wxuser3.first", LoginActivity.class.getName());
        Activity bind = nextScreen();
        assertTrue(login.isFinishing());
        // The login screen closes, but nobody is signed in until a phone is bound.
        assertFalse(UserModel.getInstance().isLogin());
        type(bind, R.id.edit_username, mobile);
        sendCodeAndType(bind, mobile, R.id.edit_code);
        tap(bind, R.id.btn);

        Activity firstPassword = nextScreen();
        assertTrue(UserModel.getInstance().isLogin());
        type(firstPassword, R.id.edit_pwd, "abc123");
        tap(firstPassword, R.id.btn);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(canLogin(mobile, "abc123"));
        // The WeChat answer held in UserModel is cleared after use, so it cannot sign in twice. A
        // later login with a new code must return this same userId, which shows the binding holds.
        assertNull("the answer is used once", UserModel.getInstance().getWXAuthLiveData().getValue());
        assertEquals(UserModel.getInstance().getUserId(), call("/users/loginByWeiXin", 0, "code", "wxuser3.again")
                .getAsJsonObject("data").get("userId").getAsLong());
    }

    @Test
    public void agreementLinkShowsThePlatformAgreement() throws Exception {
        Activity login = openLogin();
        tap(login, R.id.protocol_data);
        Activity agreement = nextScreen();
        assertEquals("平台服务协议", ((Toolbar) agreement.findViewById(R.id.toolbar)).getTitle());
        assertTrue(visibleText(agreement.getWindow().getDecorView()).contains("欢迎使用本平台"));

        Activity settings = openSettings();
        tapRow(settings, R.string.text_service_agreement);
        assertEquals("平台服务协议", ((Toolbar) nextScreen().findViewById(R.id.toolbar)).getTitle());
    }

    /** Plays the WeChat app: answers the sign-in at the app's WeChat entry as WeChat does. */
    private void answerFromWeChat(String code, String state) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Hands the response to the app's WeChat entry screen, which must finish once it has
        // handled the answer.
        assertTrue(weChatAnswers(resp, null).isFinishing());
    }

    /**
     * Joins the text of every TextView under the view, depth first. Buttons and edit fields count
     * because they extend TextView, and the code applies no visibility check.
     */
    private static String visibleText(android.view.View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
