/*
 * Two wallet requests for the current user, each built with RestRequest as an Observable of a
 * typed ResponseJson. getPandaNumber puts the user id straight into the GET query string.
 * getPandaList posts the user id as memberId with a fixed size.
 */
package com.solbefen.customer.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.PandaListEntity;
import com.solbefen.customer.model.entity.PandaNumberEntity;

import rx.Observable;

public class PandaStoreModel {

    public static Observable<ResponseJson<PandaNumberEntity>> getPandaNumber() {
        return RestRequest.<ResponseJson<PandaNumberEntity>>builder()
                .url("/users/wallet/get?userId=" + UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PandaNumberEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The page number is taken as a String, and size is always "10", so every page holds at most
     * ten entries.
     */
    public static Observable<ResponseJson<PandaListEntity>> getPandaList(String page) {
        return RestRequest.<ResponseJson<PandaListEntity>>builder()
                .addBody("memberId", UserModel.getInstance().getUserId())
                .addBody("size", "10")
                .addBody("page", page)
                .url("/users/wallet/pandaScoreLogs")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PandaListEntity>>() {
                }.getType())
                .requestJson();
    }

}
