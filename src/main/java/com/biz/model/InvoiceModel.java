/*
 * Builds the invoice header requests, which add, update, list, delete and set a default header.
 * Each is a POST that carries the current user id from UserModel and is parsed into ResponseJson
 * holding an ArrayList of InvoiceEntity. The requests are built with RestRequest and returned as
 * the Observable from requestJson().
 */
package com.biz.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.entity.InvoiceEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;

/**
 * Every method has static access and no fields are kept, so the class keeps no state between
 * calls.
 */
public class InvoiceModel {


    /**
     * 新增或修改发票
     */
    public static Observable<ResponseJson<ArrayList<InvoiceEntity>>> saveInvoice(InvoiceEntity invoiceEntity) {
        // The body is the entity's own toJson() output; the same call is used for adding and for
        // updating a header, so a null entity throws when the method is called, before any request
        // is built.
        return RestRequest.<ResponseJson<ArrayList<InvoiceEntity>>>builder()
                .url("/invoiceHeader/updateOrSaveInvoiceHeader")
                .addBody(invoiceEntity.toJson())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<InvoiceEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 获得所有发票
     */
    public static Observable<ResponseJson<ArrayList<InvoiceEntity>>> getAllInvoice() {
        // POST with only the user id; returns every invoice header stored for that user.
        return RestRequest.<ResponseJson<ArrayList<InvoiceEntity>>>builder()
                .url("/invoiceHeader/getInvoiceHeader")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<InvoiceEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 删除发票
     */
    public static Observable<ResponseJson<ArrayList<InvoiceEntity>>> deleteInvoice(long id) {
        // The id is sent twice, as a public parameter and in the body; a delete is keyed on that
        // id alone.
        return RestRequest.<ResponseJson<ArrayList<InvoiceEntity>>>builder()
                .addPublicPara("id", id)
                .url("/invoiceHeader/deleteInvoiceHeader")
                .addBody("id", id)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<InvoiceEntity>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 设置默认发票
     */
    public static Observable<ResponseJson<ArrayList<InvoiceEntity>>> setDefaultInvoice(long id) {
        // Sends the id the same way as deleteInvoice, to the endpoint that marks that header as
        // the default.
        return RestRequest.<ResponseJson<ArrayList<InvoiceEntity>>>builder()
                .addPublicPara("id", id)
                .url("/invoiceHeader/updateDefaultInvoiceHeader")
                .addBody("id", id)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<ArrayList<InvoiceEntity>>>() {
                }.getType())
                .requestJson();
    }
}
