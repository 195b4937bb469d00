/*
 * Fetches the home page's product tabs and, for a chosen tab, one page of its products, by
 * building GET requests with RestRequest and parsing the replies through Gson TypeTokens. Neither
 * method calls the builder's userId(); the list call identifies the user by mobile number instead.
 */
package com.solbefen.customer.model;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.UserModel;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.model.entity.SeekListBean;
import com.solbefen.customer.model.entity.SeekTitleBean;

import java.util.List;

import rx.Observable;

public class SeekModel {

    /**
     * Takes no parameters and sends no user id; the reply is parsed as a list of SeekTitleBean.
     */
    public static Observable<ResponseJson<List<SeekTitleBean>>> getSeekTitle() {
        return RestRequest.<ResponseJson<List<SeekTitleBean>>>builder()
                .url("/product/homePage/tabSortList")
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<List<SeekTitleBean>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The tab name is sent as "productName" and the tab id as "cmsProductType"; the page number is
     * passed as a string and the page size is fixed at "20", with constant device type and search
     * source values.
     */
    public static Observable<ResponseJson<SeekListBean>> getSeekList(String cmsTabName, String cmsTabId, List<String> orderBy, String page) {
        return RestRequest.<ResponseJson<SeekListBean>>builder()
                .addBody("account", UserModel.getInstance().getMobile())
                .addBody("productName", cmsTabName)
                .addBody("cmsProductType", cmsTabId)
                .addBody("deviceType", "android")
                .addBody("orderBy", orderBy)
                .addBody("page", page)
                .addBody("size", "20")
                .addBody("searchSource", "HOME_PAGE")
                .url("/product/homePage/getProductList")
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<SeekListBean>>() {
                }.getType())
                .requestJson();
    }
}
