/*
 * A single instance that supplies what every request adds: getParas gives the version query
 * parameter and getHeaders gives the token header. The version is looked up once from the package
 * manager and cached. Token is a public field set from outside and read on every getHeaders call.
 */
package com.biz.http;

import android.content.Context;
import android.text.TextUtils;

import com.biz.application.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters every request carries: the app version (query parameter "version") and the token
 * from /init/init (header "token").
 */
public class ParaConfig {

    private static final ParaConfig INSTANCE = new ParaConfig();

    /**
     * Set from the init response; sent with every request while non-empty.
     */
    public String Token = "";

    private String version;

    public static ParaConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The installed versionName, read once. A null context falls back to the application context;
     * "" when neither can tell.
     */
    public String getVersion(Context context) {
        // A failed lookup is not cached, so the next call tries again.
        if (version == null) {
            try {
                Context ctx = context != null ? context : BaseApplication.getAppContext();
                // With a null context, BaseApplication must already be created; any failure
                // returns "" for this call.
                version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
        return version == null ? "" : version;
    }

    public Map<String, String> getParas() {
        // A LinkedHashMap keeps insertion order, so parameters come out in a stable order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("version", getVersion(null));
        return map;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> map = new LinkedHashMap<>();
        // TextUtils.isEmpty treats null as empty too, so setting Token to null also drops the
        // header.
        if (!TextUtils.isEmpty(Token)) {
            map.put("token", Token);
        }
        return map;
    }
}
