package com.solbefen.customer.ui.web;

import com.biz.base.BaseViewModel;
import com.biz.http.BaseRequest;
import com.biz.ui.web.WebToActivityHolder;
import com.solbefen.customer.R;

/**
 * Opens jumpClass for links that start with urlStartFlag, passing the id taken from the link.
 */
public class WebToActivityHolderImp extends WebToActivityHolder {
    /**
     * @param urlStartFlag 链接起使表示
     * @param jumpClass    要跳转的页面
     */
    public WebToActivityHolderImp(String urlStartFlag, String jumpClass) {
        // Pages link to the API host, which the web_http_url placeholder names.
        super(urlStartFlag.replace(BaseViewModel.getString(R.string.web_http_url), BaseRequest.getUrl("/")), jumpClass);

    }

    @Override
    protected void setParamsIntent() {
        // The id is the URL with the urlStartFlag + "?intercept=" prefix removed; for example,
        // "flag?intercept=42" gives "42".
        params.putExtra("KEY_ID", webUrl.replace(urlStartFlag + "?intercept=", ""));
        params.putExtra("KEY_CODE", "STORE");
    }
}
