/*
 * Fetches the region tree with one GET request and unwraps the server's envelope, so a caller
 * subscribes to an Observable that yields either the bare province list or an error.
 */
package com.biz.widget.picker;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

/**
 * The region tree for the address pickers, from the server's /geo/provinces.
 */
public class ProvinceModel {

    /**
     * Emits the provinces (with their cities and districts); a refused reply is an error with the
     * server's message.
     */
    public static Observable<List<ProvinceEntity>> getProvince() {
        // The TypeToken subclass keeps the full generic type ResponseJson<List<ProvinceEntity>> at
        // run time, so the reply is parsed with the nested list type.
        return RestRequest.<ResponseJson<List<ProvinceEntity>>>builder()
                .url("/geo/provinces")
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<List<ProvinceEntity>>>() {
                }.getType())
                .<ResponseJson<List<ProvinceEntity>>>requestJson()
                .flatMap(r -> r.isOk() ? Observable.just(r.data) : Observable.<List<ProvinceEntity>>error(new IllegalStateException(r.msg)));
    }
}
