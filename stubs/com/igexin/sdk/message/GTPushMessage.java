/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: the fields
 * every message shares. */
package com.igexin.sdk.message;

public class GTPushMessage {
    private final String appid;
    private final String clientId;
    private final String pkgName;

    public GTPushMessage(String appid, String clientId, String pkgName) {
        this.appid = appid;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
