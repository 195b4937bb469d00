/*
 * Builds the invoice requests: a paged history list, submitting an application, fetching one
 * invoice by id, and loading the data an order's invoice form needs. Each static method builds a
 * RestRequest carrying the current user id and a TypeToken for its ResponseJson payload, then
 * returns the Observable from requestJson. No state is shared between the methods.
 */
package com.solbefen.customer.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.InvoiceDetailEntity;

import java.util.ArrayList;

import rx.Observable;

public class InvoiceModel {
    /**
     * 发票列表
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<InvoiceDetailEntity>>>> invoiceHistoryList(int page, int pageSize) {
        // page and size go in the POST body, with pageSize sent under the key size.
        return RestRequest.<ResponseJson<PageDataEntity<ArrayList<InvoiceDetailEntity>>>>builder()
                .addBody("page", page)
                .addBody("size", pageSize)
                .url("/invoice/selectByUserId")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<InvoiceDetailEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 保存申请发票
     */
    public static Observable<ResponseJson<Boolean>> addOrderInvoice(Object object) {
        // The caller's object is passed whole to the single-argument addBody instead of as named
        // fields, so its shape defines the request body. The result is a Boolean inside
        // ResponseJson.
        return RestRequest.<ResponseJson<Boolean>>builder()
                .url("/invoice/invoiceApplication")
                .addBody(object)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 根据id查询发票详情
     */
    public static Observable<ResponseJson<InvoiceDetailEntity>> getInvoice(Object id) {
        // On this GET, the id is added both through addPublicPara and as a body field named id.
        // Declaring it as Object lets callers pass a number or a string.
        return RestRequest.<ResponseJson<InvoiceDetailEntity>>builder()
                .addPublicPara("id", id)
                .url("/invoice/getOne")
                .addBody("id",id)
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<InvoiceDetailEntity>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 订单申请发票查询
     */
    public static Observable<ResponseJson<InvoiceDetailEntity>> getOrderInvoiceInfo(Object orderIds) {
        // As in addOrderInvoice, the argument goes in whole through the single-argument addBody;
        // the response reuses InvoiceDetailEntity.
        return RestRequest.<ResponseJson<InvoiceDetailEntity>>builder()
                .url("/invoice/getInvoiceAddPageData")
                .addBody(orderIds)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<InvoiceDetailEntity>>() {
                }.getType())
                .requestJson();
    }
}
