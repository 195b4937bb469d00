/*
 * Wraps the payment SDK parameter JSON and exposes it either parsed into a WeiXinPayEntity or as
 * the raw string.
 */
package com.solbefen.customer.model.entity;

import com.biz.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

public class PayDataEntity {
    public String paymentSdkParametersJson;

    public WeiXinPayEntity getWeiXinPay() {
        WeiXinPayEntity weiXinPayEntity = null;
        // Any exception thrown while parsing is swallowed, so callers get null instead of an
        // error.
        try {
            weiXinPayEntity = GsonUtil.fromJson(paymentSdkParametersJson
                    , new TypeToken<WeiXinPayEntity>() {
                    }.getType());
        } catch (Exception e) {
        }
        return weiXinPayEntity;
    }

    public String getAlipayPayString() {
        return paymentSdkParametersJson;
    }
}
