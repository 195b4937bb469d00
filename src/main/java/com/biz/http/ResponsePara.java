/*
 * Package-private reply holder that only checks whether its code is 0.
 */
package com.biz.http;

final class ResponsePara {
    public int code = -1;//0成功，-1失败

    public boolean isOk() {
        return code == 0;
    }
}
