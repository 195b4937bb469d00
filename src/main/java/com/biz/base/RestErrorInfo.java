/*
 * Carries a server code and message taken from a ResponseJson, a plain message, or both, for the
 * screens' error() handlers.
 */
package com.biz.base;

import com.biz.http.ResponseJson;

/**
 * A failed request as the screens show it: the server's code and message.
 */
public class RestErrorInfo {
    /**
     * -1 marks an error with no server code, such as a network failure.
     */
    public int code = -1;
    public String message;

    public RestErrorInfo(String message) {
        this.message = message;
    }

    public RestErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public RestErrorInfo(ResponseJson responseJson) {
        // A null response leaves the code at -1 and the message null, and error() then shows
        // nothing.
        if (responseJson != null) {
            this.code = responseJson.code;
            this.message = responseJson.msg;
        }
    }
}
