/*
 * Base for an object exposed to page JavaScript under the name "app". Subclasses implement login,
 * two share overloads and detail, which scripts call as methods of that object.
 */
package com.biz.ui.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.biz.base.BaseActivity;

/**
 * 处理Web需要JS执行特定的业务逻辑
 */
public abstract class WebToFunctionHolder {

    protected BaseActivity activity;

    public void addJavascriptInterface(BaseActivity activity, WebView webView) {
        // Only methods marked @JavascriptInterface are callable from script on API 17 and later.
        // The activity is stored here, so subclasses may use it only after this call.
        webView.addJavascriptInterface(this, "app");
        this.activity = activity;
    }

    @JavascriptInterface
    public abstract void login();

    @JavascriptInterface
    public abstract void share(String target, String title, String targetUrl, String desc);

    @JavascriptInterface
    public abstract void share(String title, String scenesName, String scenesImage,
                               String scenesDesc, String targetUrl, String isAppShareBtn, String isUserCilck, String iconUrl);

    @JavascriptInterface
    public abstract void detail(String url);

}
