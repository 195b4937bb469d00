/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: the result of a
 * command, told apart by its action code. */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(String appid, String clientId, String pkgName, int action) {
        super(appid, clientId, pkgName);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
