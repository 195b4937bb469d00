/*
 * Builds the bank card requests for the current user: read card info, add a card by code and
 * holder name, update from a JSON string, and delete by card code. Each method returns an
 * Observable from RestRequest's builder, carries the user id from UserModel and is parsed into a
 * ResponseJson.
 */
package com.biz.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.entity.BankEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

public class BankModel {

    /**
     * Uses GET with no body, so the user id is the only input.
     */
    public static Observable<ResponseJson<BankEntity>> bankcardInfo() {
        return RestRequest.<ResponseJson<BankEntity>>builder()
                .url("/users/bankcardinfo")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<BankEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The parameters come name first and code second, while the body lists bankCode before
     * cardholder, so swapped arguments at a call site would swap the two fields.
     */
    public static Observable<ResponseJson<BankEntity>> addBankInfo(String  name, String bankCoding) {
        return RestRequest.<ResponseJson<BankEntity>>builder()
                .addBody("bankCode",bankCoding)
                .addBody("cardholder",name)
                .url("/users/auditMemberBankCardVo")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BankEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The caller supplies the whole body as a ready-made JSON string, and nothing in it is checked
     * here.
     */
    public static Observable<ResponseJson<BankEntity>> uploadBankInfo(String  json) {
        return RestRequest.<ResponseJson<BankEntity>>builder()
                .addBody(json)
                .url("/users/updatebankcard")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<BankEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The reply data is a Boolean rather than card info.
     */
    public static Observable<ResponseJson<Boolean>> removeBankInfo(String bankCode) {
        return RestRequest.<ResponseJson<Boolean>>builder()
                .addBody("bankCode",bankCode)
                .url("/users/deleteMemberBankCard")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }
}
