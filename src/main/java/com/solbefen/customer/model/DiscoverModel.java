/*
 * Builds the two requests behind the discover page. One fetches the page's column data with a GET;
 * the other pages through a list of strategy entries with a POST that carries page and size. Both
 * attach the current user id and a TypeToken so the response is returned typed as ResponseJson.
 */
package com.solbefen.customer.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.model.entity.PageDataEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.DeliciousStategyEntity;
import com.solbefen.customer.model.entity.DiscoverEntity;

import java.util.List;

import rx.Observable;

public class DiscoverModel {

    /**
     * 发现页数据
     */
    public static Observable<ResponseJson<DiscoverEntity>> getDiscover() {
        return RestRequest.<ResponseJson<DiscoverEntity>>builder()
                .url("/appmall/discpage/discover/columns")
                .restMethod(RestMethodEnum.GET)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<DiscoverEntity>>() {
                }.getType())
                .requestJson();
    }


    /**
     * 满意攻略
     */
    public static Observable<ResponseJson<PageDataEntity<List<DeliciousStategyEntity>>>> getDeliciousStategyList(int page, int size) {
        // page and size are passed unchanged in the body. The payload is a PageDataEntity holding
        // a List, described through the captured generic TypeToken.
        return RestRequest.<ResponseJson<PageDataEntity<List<DeliciousStategyEntity>>>>builder()
                .addBody("page", page)
                .addBody("size", size)
                .url("/appmall/discpage/discover/raiders")
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<List<DeliciousStategyEntity>>>>() {
                }.getType())
                .requestJson();
    }
}
