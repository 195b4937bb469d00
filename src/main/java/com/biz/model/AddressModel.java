/*
 * Builds the requests for a user's saved addresses: save or update, list all, delete and set
 * default. Each method returns an Rx Observable from RestRequest's builder, tagged with the
 * current user id from UserModel. Every reply is parsed into a ResponseJson whose data is a list
 * of addresses, whatever the action.
 */
package com.biz.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.entity.AddressEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;

public class AddressModel {

    /**
     * The whole entity goes in as the JSON body via toJson, and the same endpoint handles both new
     * and edited addresses.
     */
    public static Observable<ResponseJson<ArrayList<AddressEntity>>> saveAddress(AddressEntity addressEntity) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can rebuild the
        // nested address list.
        return RestRequest.<ResponseJson<ArrayList<AddressEntity>>>builder()
                .url("/store/address/new/saveOrUpdate")
                .addBody(addressEntity.toJson())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<AddressEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Uses GET with no body, so the user id is the only input sent.
     */
    public static Observable<ResponseJson<ArrayList<AddressEntity>>> getAllAddress() {
        return RestRequest.<ResponseJson<ArrayList<AddressEntity>>>builder()
                .url("/store/address/new/getAllAddress")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<AddressEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Sends the address id as a body field named "id", by POST.
     */
    public static Observable<ResponseJson<ArrayList<AddressEntity>>> deleteAddress(long id) {
        return RestRequest.<ResponseJson<ArrayList<AddressEntity>>>builder()
                .url("/store/address/new/delAddress")
                .addBody("id", id)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<AddressEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Same request shape as deleteAddress, sent to the endpoint for setting the default address.
     */
    public static Observable<ResponseJson<ArrayList<AddressEntity>>> setDefaultAddress(long id) {
        return RestRequest.<ResponseJson<ArrayList<AddressEntity>>>builder()
                .url("/store/address/new/setDefaultAddress")
                .addBody("id", id)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<AddressEntity>>>() {
                }.getType())
                .requestJson();
    }

}
