/*
 * Builds one HTTP call through chained setters, then runs it on the io scheduler and delivers the
 * result on the Android main thread. The request sends the body as a form for POST or appends it
 * to the address otherwise. Any non-2xx status, or a reply that Gson turns into null, becomes an
 * IOException and reaches the subscriber's onError. Each requestJson subscription runs the call
 * again.
 */
package com.biz.util;

import com.biz.http.BaseRequest;
import com.biz.http.RestMethodEnum;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One call to a Baidu web API: the absolute headUrl (its host replaced by the "baidu.api.host"
 * setting, see BaseRequest.getBaiduUrl) followed by url() and, for a GET, the query string given
 * to addBody(). The reply is parsed into the setToJsonType type, or handed over as is for String.
 */
public class BaiduRestRequest<T> {

    /**
     * One client is shared by every request, so all calls use its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * All parts default to empty strings, so an unset part adds nothing to the address.
     */
    private String headUrl = "";
    private String url = "";
    private String body = "";
    private RestMethodEnum method = RestMethodEnum.GET;
    /**
     * With the default Object type, Gson builds its generic maps and lists from the JSON.
     */
    private Type type = Object.class;

    public static <T> BaiduRestRequest<T> builder() {
        return new BaiduRestRequest<>();
    }

    public BaiduRestRequest<T> restMethod(RestMethodEnum method) {
        this.method = method;
        return this;
    }

    public BaiduRestRequest<T> headUrl(String headUrl) {
        this.headUrl = headUrl;
        return this;
    }

    public BaiduRestRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public BaiduRestRequest<T> addBody(String body) {
        this.body = body;
        return this;
    }

    public BaiduRestRequest<T> setToJsonType(Type type) {
        this.type = type;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Observable<T> requestJson() {
        // The cast is unchecked; a type that does not match T fails only where the subscriber uses
        // the value.
        return Observable.fromCallable(() -> (T) execute())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Object execute() throws IOException {
        String address = BaseRequest.getBaiduUrl(headUrl) + url;
        Request.Builder request = new Request.Builder();
        // POST sends the body form-encoded without a leading "?", so "?a=1&b=2" is sent as
        // "a=1&b=2".
        if (method == RestMethodEnum.POST) {
            request.url(address).post(RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded"), body.replaceFirst("^\\?", "")));
        } else {
            // Any method other than POST appends the body to the address as it stands, so a query
            // should begin with "?".
            request.url(address + body);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // The body is read before the status check, and the try block closes the response on
            // every path.
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + address);
            }
            // For String the raw text is returned without parsing, even when it is empty.
            if (type == String.class) {
                return text;
            }
            Object result = new Gson().fromJson(text, type);
            // Gson gives null for empty text, which becomes an error rather than a null item.
            if (result == null) {
                throw new IOException("empty reply from " + address);
            }
            return result;
        }
    }
}
