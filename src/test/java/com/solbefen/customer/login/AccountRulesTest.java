/*
 * Calls the account endpoints directly and reads the integer "code" of each reply. The tests treat
 * 0 as accepted and other values as refused, with 3 seen when no user is given. account creates a
 * user with a password and returns its id, and sendCode gets an SMS code for a phone and a
 * purpose. code sends a request as a user id, 0 where the test gives none, with key/value
 * parameters.
 */
package com.solbefen.customer.login;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The server's account rules the login jobs rest on. */
public class AccountRulesTest extends LoginAreaTest {

    @Test
    public void smsCodesServeOnePhoneOnePurposeOnce() throws Exception {
        long userId = account("13900000021", "abc123");
        String code = sendCode("13900000021", "QUICK_LOGIN");
        // The quick-login code is refused for another phone and for another purpose. It then works
        // once for its own phone and is refused when reused.
        assertEquals(1, code("/users/smsLogin", 0, "mobile", "13900000022", "smsCode", code));
        assertEquals(1, code("/users/changeNewPassword", 0, "userId", String.valueOf(userId),
                "password", "abc456", "smsCode", code));
        assertEquals(0, code("/users/smsLogin", 0, "mobile", "13900000021", "smsCode", code));
        assertEquals(1, code("/users/smsLogin", 0, "mobile", "13900000021", "smsCode", code));
        String change = sendCode("13900000021", "CHANGE_PASSWORD");
        // A change without an SMS code is refused. The change-password code then works once, and
        // reusing it with a new password is refused.
        assertEquals(1, code("/users/changePassword", userId, "password", "abc456"));
        assertEquals(0, code("/users/changePassword", userId, "password", "abc456", "smsCode", change));
        assertEquals(1, code("/users/changePassword", userId, "password", "abc789", "smsCode", change));
    }

    @Test
    public void passwordsFollowTheRulesAndTheFirstIsSetOnce() throws Exception {
        long userId = account("13900000023", "abc123");
        // Setting a first password is refused because the account already has one, and 123456 is
        // refused as a new password. Both attempts leave xyz789 unusable for login.
        assertEquals(1, code("/users/changeFirstPassword", userId, "password", "xyz789"));
        assertEquals(1, code("/users/changePassword", userId, "password", "123456"));
        assertEquals(3, code("/users/changePassword", 0, "password", "xyz789"));
        assertEquals(1, code("/users/login", 0, "account", "13900000023", "password", "xyz789"));
    }

    @Test
    public void weChatCodesAndBindingsAreTakenOnce() throws Exception {
        // A WeChat login code works once. The same openid binds to the phone that has an account,
        // and is then refused for a second phone.
        assertEquals(0, code("/users/loginByWeiXin", 0, "code", "wxuser21.a"));
        assertEquals(1, code("/users/loginByWeiXin", 0, "code", "wxuser21.a"));
        account("13900000024", "abc123");
        assertEquals(0, code("/users/bindingMobile", 0, "mobile", "13900000024",
                "smsCode", sendCode("13900000024", "UP_BANDING_MOBILE"), "openid", "wxuser21", "unionid", "u21"));
        assertEquals(1, code("/users/bindingMobile", 0, "mobile", "13900000025",
                "smsCode", sendCode("13900000025", "UP_BANDING_MOBILE"), "openid", "wxuser21", "unionid", "u21"));
    }

    @Test
    public void aBoundPhoneCannotMoveOntoAnotherAccount() throws Exception {
        long userId = account("13900000026", "abc123");
        account("13900000027", "abc123");
        // Moving the bound phone onto a number that another account already owns is refused.
        assertEquals(1, code("/users/upBindMobile", userId, "mobile", "13900000027",
                "smsCode", sendCode("13900000027", "UP_BANDING_MOBILE")));
    }

    /**
     * Reads "code" as an int, so a reply without that field makes the call throw.
     */
    private int code(String path, long userId, String... keyValues) throws Exception {
        return call(path, userId, keyValues).get("code").getAsInt();
    }
}
