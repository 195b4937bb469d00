/*
 * Parsed WeChat Pay parameters that become the SDK's PayReq. The public fields receive the
 * server's JSON keys, and getPayReq copies each one onto the matching PayReq field.
 */
package com.solbefen.customer.model.entity;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * WeChat Pay's app parameters as the server returns them in paymentSdkParametersJson; extData
 * carries the order code so the answer can be matched to its order.
 */
public class WeiXinPayEntity {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * package is a Java keyword, so the JSON key is mapped onto packageValue by name.
     */
    @SerializedName("package")
    public String packageValue;
    public String sign;
    public String extData;

    public PayReq getPayReq() {
        // A fresh PayReq is built on every call, so later changes to these fields do not alter a
        // request already built.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData;
        return req;
    }
}
