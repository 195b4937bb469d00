/*
 * Temporary credentials with an expiry time in milliseconds.
 */
package com.biz.image.upload;

import android.content.Context;

import com.biz.util.SysTimeUtil;

public class OssTokenEntity {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public long expiration;//token过期时间戳(毫秒)

    public boolean isEffective(Context context) {
        // The token counts as valid only while at least ten minutes remain, so an expiry at
        // 1,000,000 ms is effective up to a system time of 400,000 ms.
        return (expiration - 10 * 60 * 1000) >= SysTimeUtil.getSysTime(context);
    }
}
