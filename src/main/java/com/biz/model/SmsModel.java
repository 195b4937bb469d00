/*
 * Sends SMS codes to a mobile number and checks codes the user enters, both by POST. The same
 * number and type must be passed to the send call and to the check call. The type strings mark
 * what the code is for, and two check calls differ only in endpoint and in the data type of the
 * reply. None of these requests carries a user id, so they can run before login.
 */
package com.biz.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

/**
 * 短信服务层
 */

public class SmsModel {
    /**
     * Purpose values passed as the type field, e.g. SMS_TYPE_QUICK_LOGIN for a code-based login.
     */
    public static final String SMS_TYPE_RECOMMEND = "RECOMMEND";
    public static final String SMS_TYPE_QUICK_LOGIN = "QUICK_LOGIN";
    public static final String SMS_TYPE_REGISTER ="REGISTER";
    public static final String SMS_TYPE_REGISTER_WALLET= "REGISTER_WALLET";
    public static final String SMS_TYPE_BIND_BANK= "BIND_BANK";
    public static final String SMS_TYPE_CHANGE_PASSWORD= "CHANGE_PASSWORD";
    public static final String SMS_TYPE_FORGOT_PASSWORD= "FORGOT_PASSWORD";
    public static final String SMS_TYPE_REGISTER_SUCCESS= "REGISTER_SUCCESS";
    public static final String SMS_TYPE_UP_BANDING_MOBILE= "UP_BANDING_MOBILE";

    /**
     * Body fields are mobile and type; the reply data is untyped Object, so callers only look at
     * the response status.
     */
    public static Observable<ResponseJson<Object>> sendSms(String phonenumber, String type) {
        return RestRequest.<ResponseJson<Object>>builder()
                .addBody("mobile", phonenumber)
                .addBody("type", type)
                .url("/sms/sendToMobile")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Sends smsCode, mobile and type, and the reply data is a String user id for the checked
     * number.
     */
    public static Observable<ResponseJson<String>> validateSMSCodeReturnUserId(String phoneNumber, String smsCode, String type) {
        return RestRequest.<ResponseJson<String>>builder()
                .addBody("smsCode", smsCode)
                .addBody("mobile", phoneNumber)
                .addBody("type", type)
                .url("/sms/validateSMSCodeReturnUserId")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Same body as validateSMSCodeReturnUserId, but the validateSMSCode endpoint answers with a
     * Boolean instead of a user id.
     */
    public static Observable<ResponseJson<Boolean>> validSmsCode(String phoneNumber, String smsCode, String type) {
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addBody("smsCode", smsCode)
                .addBody("mobile", phoneNumber)
                .addBody("type", type)
                .url("/sms/validateSMSCode")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }
}
