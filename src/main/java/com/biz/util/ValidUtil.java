/*
 * Static precompiled patterns checked by null-safe methods. The phone checks trim surrounding
 * whitespace, while passwords are matched exactly as typed.
 */
package com.biz.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for the login, bind and settings forms.
 */
public class ValidUtil {

    /** 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** A mainland mobile number: 1, then 3-9, then 9 digits. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 16 characters without spaces. */
    private static final Pattern PWD = Pattern.compile("^\\S{6,16}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    /**
     * Loose phone check used before requests: 11 digits starting with 1.
     */
    public static boolean phoneNumberValid(String phone) {
        // For example, "12345678901" passes here but fails isMobile, because its second digit is
        // 2.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Strict mobile check: 11 digits, 1 then 3-9.
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /**
     * Login password: 6 to 16 characters without spaces.
     */
    public static boolean pwdValid(String pwd) {
        // There is no trim, so a leading space makes the password invalid.
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * Digits only, at most 9 of them, so the text fits an int.
     */
    public static boolean isNumeric(String text) {
        // The length check bounds the value at 999,999,999, below the int maximum of
        // 2,147,483,647.
        return !TextUtils.isEmpty(text) && text.length() <= 9 && NUMERIC.matcher(text).matches();
    }
}
