/*
 * Builds one HTTP call through chained setters and runs it when the Observable from requestJson is
 * subscribed. execute sets the query string from ParaConfig's parameters, then the body fields
 * (GET only), then the public parameters, so a later source replaces an earlier value under the
 * same key. Headers come from ParaConfig, then userId. The reply text is parsed by Gson into the
 * chosen type. Each instance holds its own mutable settings, and only GSON, JSON and CLIENT are
 * shared.
 */
package com.biz.net;

import com.biz.http.BaseRequest;
import com.biz.http.ParaConfig;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One call to the shop API, built step by step. Conventions: the URL is the API host
 * (BaseRequest) plus url(); public parameters (ParaConfig's "version" and addPublicPara) go in
 * the query string; userId() goes in the "userId" header and the init token in "token"; a POST
 * sends the body as JSON (the addBody(key, value) fields as one object, or the whole
 * addBody(Object) value, a String being sent as is); a GET puts the body fields in the query
 * string too. The reply is parsed into the setToJsonType type.
 */
public class RestRequest<T extends ResponseJson<?>> {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One base client for all requests; execute derives a per-call client from it with newBuilder,
     * which shares its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private String url = "";
    private RestMethodEnum method = RestMethodEnum.POST;
    /**
     * LinkedHashMap keeps the order of addBody calls, both in the query string and in the JSON
     * object.
     */
    private final Map<String, Object> body = new LinkedHashMap<>();
    private final Map<String, Object> paras = new LinkedHashMap<>();
    private Object wholeBody;
    private Object userId;
    /**
     * With no setToJsonType the reply is parsed as plain ResponseJson; requestJson casts it to R
     * without a check, so the type set here must match what the subscriber expects.
     */
    private Type type = ResponseJson.class;
    /**
     * Both timeouts are in milliseconds: 15 seconds unless changed.
     */
    private int connectTime = 15000;
    private int readTime = 15000;

    public static <T extends ResponseJson<?>> RestRequest<T> builder() {
        return new RestRequest<>();
    }

    public static boolean isDebug() {
        return BaseRequest.isDebug();
    }

    public RestRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public RestRequest<T> restMethod(RestMethodEnum method) {
        this.method = method;
        return this;
    }

    public RestRequest<T> addBody(String key, Object value) {
        // A null or empty key is dropped without error. A repeated key replaces the value but
        // keeps its first position.
        if (key != null && !key.isEmpty()) {
            body.put(key, value);
        }
        return this;
    }

    /**
     * The whole request body: a String is taken as ready JSON, anything else is serialized.
     */
    public RestRequest<T> addBody(Object json) {
        // For POST this wins over any addBody(key, value) fields; for GET it is never sent, though
        // those fields still go in the query string.
        this.wholeBody = json;
        return this;
    }

    public RestRequest<T> addPublicPara(String key, Object value) {
        paras.put(key, value);
        return this;
    }

    public RestRequest<T> userId(Object userId) {
        this.userId = userId;
        return this;
    }

    public RestRequest<T> setToJsonType(Type type) {
        this.type = type;
        return this;
    }

    public RestRequest<T> connectTime(int millis) {
        this.connectTime = millis;
        return this;
    }

    public RestRequest<T> readTime(int millis) {
        this.readTime = millis;
        return this;
    }

    /**
     * Cold: each subscription sends the request on Schedulers.io() and delivers on the main
     * thread. A transport failure or an unreadable reply is an error; a reply with a non-zero code
     * is delivered like any other.
     */
    @SuppressWarnings("unchecked")
    public <R extends T> Observable<R> requestJson() {
        // Every subscription calls execute again, so subscribing twice sends the request twice. An
        // IOException from execute reaches the subscriber's onError.
        return Observable.fromCallable(() -> (R) execute())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Object execute() throws IOException {
        // HttpUrl.parse returns null for anything that is not a full http or https URL, which is
        // the case when the host part is empty.
        HttpUrl base = HttpUrl.parse(BaseRequest.getUrl(url));
        if (base == null) {
            throw new IOException("API host not set (api.host) for " + url);
        }
        HttpUrl.Builder urlBuilder = base.newBuilder();
        // Copies ParaConfig's map so the shared parameters are never changed. For example,
        // addPublicPara("version", "2") replaces ParaConfig's version for this call only.
        Map<String, Object> query = new LinkedHashMap<>(ParaConfig.getInstance().getParas());
        if (method == RestMethodEnum.GET) {
            query.putAll(body);
        }
        query.putAll(paras);
        for (Map.Entry<String, Object> e : query.entrySet()) {
            // Entries with a null value are left out, not sent as "null".
            if (e.getValue() != null) {
                urlBuilder.addQueryParameter(e.getKey(), text(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> e : ParaConfig.getInstance().getHeaders().entrySet()) {
            // header() replaces any earlier value, so a userId set here overrides a "userId"
            // header from ParaConfig.
            request.header(e.getKey(), e.getValue());
        }
        if (userId != null) {
            request.header("userId", String.valueOf(userId));
        }
        // Only POST attaches a body; any other method sends none.
        if (method == RestMethodEnum.POST) {
            request.post(RequestBody.create(JSON, bodyJson()));
        }
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(connectTime, TimeUnit.MILLISECONDS)
                .readTimeout(readTime, TimeUnit.MILLISECONDS)
                .build();
        // try-with-resources closes the response, which releases its connection even when parsing
        // fails.
        try (Response response = client.newCall(request.build()).execute()) {
            // An empty reply becomes "", and Gson returns null for it, so it is reported as
            // unreadable below.
            String text = response.body() == null ? "" : response.body().string();
            Object result = null;
            try {
                result = GSON.fromJson(text, type);
            } catch (JsonParseException e) {
                // reported below as an unreadable reply
            }
            // The HTTP status is not checked: a 500 whose body parses into the type is returned
            // like a 200.
            if (result == null) {
                throw new IOException("HTTP " + response.code() + " unreadable reply from " + url);
            }
            return result;
        }
    }

    private String bodyJson() {
        // A String goes out as it is, not quoted again. Otherwise the whole-body object is
        // serialized, or the field map, so addBody("a", 1) sends {"a":1}.
        if (wholeBody instanceof String) {
            return (String) wholeBody;
        }
        return GSON.toJson(wholeBody != null ? wholeBody : body);
    }

    private static String text(Object value) {
        // Collections are joined with commas, so [1, 2, 3] becomes "1,2,3"; a null element appears
        // as "null".
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (Collection<?>) value) {
                sb.append(sb.length() > 0 ? "," : "").append(o);
            }
            return sb.toString();
        }
        return String.valueOf(value);
    }
}
