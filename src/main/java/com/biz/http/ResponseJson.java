/*
 * Generic reply envelope serialized with Gson. isOk is true only for code 0, and since code
 * defaults to -1, a reply without a code counts as failed.
 */
package com.biz.http;

import com.biz.util.GsonUtil;
import com.google.gson.annotations.Expose;

public final class ResponseJson<T> {
    @Expose
    public int code = -1;//code：0成功，-1失败
    public String msg;
    public String orderCode;//操作流水号
    @Expose
    public long ts;//时间戳，毫秒
    public long execTime;//请求执行时间，毫秒
    @Expose
    public T data;

    public boolean isOk() {
        return code == 0;
    }

    public String toJsonString() {
        return GsonUtil.toJson(this);
    }
}
