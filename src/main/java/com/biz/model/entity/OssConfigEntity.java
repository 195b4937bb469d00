/*
 * Holds ak, sk and bucket settings, and falls back to app string resources or Resource values
 * whenever a field is null. The product endpoint getter stores its fallback in the field, so later
 * calls skip the lookup; the bucket name, ak and sk getters do the fallback lookup again on every
 * call.
 */
package com.biz.model.entity;

import com.biz.application.BaseApplication;
import com.biz.ui.R;
import com.biz.util.Resource;

public class OssConfigEntity {

    private String ak;

    private String sk;

    private String productBucketEndpoint;

    private String productBucketName;

    public String auditBucketEndpoint;

    public String auditBucketName;

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getProductBucketEndpoint() {
        if (productBucketEndpoint == null)
            productBucketEndpoint = BaseApplication.getAppContext().getString(R.string.alipay_endpoint);
        return productBucketEndpoint;
    }

    public String getProductBucketName() {
        return productBucketName == null ? BaseApplication.getAppContext().getString(R.string.alipay_bucketname) : productBucketName;
    }

    public String getAk() {
        return ak == null ? Resource.getAK() : ak;
    }

    public String getSk() {
        return sk == null ? Resource.getSK() : sk;
    }
}
