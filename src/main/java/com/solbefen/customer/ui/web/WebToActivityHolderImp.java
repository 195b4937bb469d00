package com.solbefen.customer.ui.web;

import com.biz.ui.web.WebToActivityHolder;

/**
 * Opens jumpClass for links that start with urlStartFlag, passing the id taken from the link.
 */
public class WebToActivityHolderImp extends WebToActivityHolder {
    /**
     * @param urlStartFlag 链接起使表示
     * @param jumpClass    要跳转的页面
     */
    public WebToActivityHolderImp(String urlStartFlag, String jumpClass) {
        super(urlStartFlag, jumpClass);

    }

    @Override
    protected void setParamsIntent() {
        // The id is the URL with the urlStartFlag + "?intercept=" prefix removed; for example,
        // "flag?intercept=42" gives "42".
        params.putExtra("KEY_ID", webUrl.replace(urlStartFlag + "?intercept=", ""));
        params.putExtra("KEY_CODE", "STORE");
    }
}
