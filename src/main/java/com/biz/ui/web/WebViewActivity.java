/*
 * Shows an H5 page in a WebView built in code and placed in a toolbar layout, with a loading bar
 * added to the app bar. The static startWebView overloads pack the URL as intent data, plus an
 * optional title, holder type, URL flag and WebConfig, and onCreate reads them back.
 * MyWebViewClient keeps its own history of visited URLs in mUrls. The back key, the toolbar
 * navigation button, native jumps and onActivityResult all read that history to choose between
 * loading an earlier page and finishing. Share settings arrive as EventBus DataEvents while the
 * activity is registered, from onCreate to onDestroy.
 */
package com.biz.ui.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.biz.application.BaseApplication;
import com.biz.base.BaseActivity;
import com.biz.event.DataEvent;
import com.biz.model.UserModel;
import com.biz.share.ShareHelper;
import com.biz.http.BaseRequest;
import com.biz.ui.R;
import com.biz.util.IntentBuilder;
import com.biz.util.LogUtil;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    /**
     * Read from KEY_WEBURLCONFIG and only passed on again when onActivityResult restarts the page;
     * it becomes null when the extra is absent.
     */
    private String urlConfig = "";
    protected WebView mWebView;
    protected ProgressBar mPageLoadingProgressBar;
    protected MyWebViewClient webViewClient;
    /**
     * Navigation history; the top entry is the page being shown, and recordUrl never pushes the
     * same URL twice in a row.
     */
    private final Stack<String> mUrls = new Stack<String>();
    /**
     * Falls back to TYPE_NOTHING when KEY_TYPE is absent, which turns off both the JavaScript
     * interface and native jumps.
     */
    private int webHolderType;
    protected WebToActivityHolder webToActivityHolder;

    /**
     * start no webHolder,just normal webView
     *
     * @param mContext
     * @param url
     */
    public static void startWebView(Activity mContext, String url) {
        // With no extras, the type stays TYPE_NOTHING and the toolbar title comes from
        // onReceivedTitle.
        IntentBuilder.Builder().setData(Uri.parse(url))
                .setClass(mContext, WebViewActivity.class)
                .startActivity();
    }


    /**
     * start no webHolder,just normal webView
     * 加上标题
     *
     * @param title
     * @param mContext
     * @param url
     */
    public static void startWebView(Activity mContext, String url, String title) {

        IntentBuilder.Builder().setData(Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title).setClass(mContext,
                WebViewActivity.class)
                .startActivity();

    }

    /**
     * 无公共参数的H5页面跳转
     *
     * @param mContext
     * @param url
     * @param title
     * @param webHolderType
     */
    public static void startWebView(Activity mContext, String url, String title,
                                    @WebHolderType int webHolderType) {
        // Sets a holder type but no WebConfig, so no userId query is appended.
        IntentBuilder.Builder().setData(Uri.parse(url)).putExtra(Intent.EXTRA_TITLE,
                title).putExtra("KEY_TYPE", webHolderType).setClass(mContext,
                WebViewActivity.class)
                .startActivity();
    }

    /**
     * @param webConfig     - > 公参 Json
     * @param urlStartFlag  - > 匹配标示
     * @param mContext
     * @param url           - > H5链接
     * @param webHolderType - > 模式
     */
    public static void startWebView(Activity mContext, String url, String urlStartFlag,
                                    WebConfig webConfig, @WebHolderType int webHolderType) {
        // No title extra is sent, so onCreate takes the branch that reads KEY_DATA; only this
        // overload gets the userId query appended.
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_DATA", webConfig);
        bundle.putInt("KEY_TYPE", webHolderType);
        bundle.putString("KEY_WEBURLCONFIG", urlStartFlag);
        IntentBuilder.Builder().setData(Uri.parse(url))
                .putExtras(bundle)
                .setClass(mContext, WebViewActivity.class)
                .startActivity();
    }


    /**
     * Null unless KEY_DATA was sent with no non-empty title; it gates the userId query in onCreate
     * and the restart in onActivityResult.
     */
    private WebConfig webConfig;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so initShareEvent only receives events during that
        // window.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_with_toolbar_layout);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_holder);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        // Inflated with the app bar as parent only for layout params, then inserted at index 1,
        // after the bar's first child.
        mPageLoadingProgressBar = (ProgressBar) getLayoutInflater().inflate(R
                .layout.progressbar, appBarLayout, false);
        appBarLayout.addView(mPageLoadingProgressBar, 1);
        mWebView = new WebView(BaseApplication.getAppContext());
        frameLayout.addView(mWebView);

        Uri uri = getIntent().getData();
        webHolderType = getIntent().getIntExtra("KEY_TYPE", WebHolderType.TYPE_NOTHING);
        String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        urlConfig = getIntent().getStringExtra("KEY_WEBURLCONFIG");

        // The navigation button takes the same path as the back key, with reach true.
        mToolbar.setNavigationOnClickListener(v -> pageGoBack(mWebView,
                webViewClient,
                true));

        // Once a title extra exists, even an empty one, onReceivedTitle leaves the toolbar alone
        // because it checks hasExtra.
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        } else {
            webConfig = getIntent().getParcelableExtra("KEY_DATA");
            if (webConfig != null && !TextUtils.isEmpty(title)) {
                mToolbar.setTitle(title);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new MyChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 不支持缩放
        settings.setSupportZoom(false);
        //启用 DOM 存储
        settings.setDomStorageEnabled(true);
        //多窗口
        settings.supportMultipleWindows();
        //允许访问文件
        settings.setAllowFileAccess(true);
        //允许 JS 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //支持HTML5地理位置
        settings.setGeolocationEnabled(true);
        //支持优先加载
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存：
        settings.setAppCacheEnabled(false);
        //不阻止网络图片；5.0 起以兼容模式加载http和https混合内容
        settings.setBlockNetworkImage(false);
        // 21 is the first level that has setMixedContentMode.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Always fetched, but only consulted by shouldOverrideUrlLoading for the ACTIVTY and
        // FUNCTION_AND_ACTIVITY types.
        webToActivityHolder = WebHolderFactory.getInstance().getWebToActivityHolder();
        if (webHolderType != WebHolderType.TYPE_NOTHING) {
            WebToFunctionHolder webToFunctionHolder = WebHolderFactory.getInstance().getWebToFunctionHolder();
            if (webToFunctionHolder != null) {
                webToFunctionHolder.addJavascriptInterface(this, mWebView);
            }
        }

        if (uri != null) {
            // The H5 pages live on the API host: the web_http_url placeholder names it.
            url = uri.toString().replace(getString(R.string.web_http_url), BaseRequest.getUrl("/"));
            if (webConfig != null) {
                if (!TextUtils.isEmpty(webConfig.getUserId())) {
                    final String linkSymbol = url.contains("?") ? "&" : "?";
                    url += linkSymbol + "userId=" + webConfig.getUserId() + "&version=" + webConfig.getVersion();
                }
            }
            // The final string stays in the url field; onActivityResult compares it with the top
            // of the history.
            mWebView.loadUrl(url);
        }
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Returns true to consume the key while there is history; otherwise the activity finishes
        // and false is returned.
        return pageGoBack(mWebView, webViewClient, true);
    }

    /**
     * Trace with history [A,B,C] and reach true: C and B are popped and B is loaded, and
     * onPageStarted then pushes B again, leaving [A,B]. With fewer than two entries, lastUrl is
     * null and the activity finishes. The reload 100 ms later forces a fresh load of the restored
     * page.
     */
    public boolean pageGoBack(final WebView web, final MyWebViewClient client, final boolean reach) {
        final String lastUrl = client.popLastPageUrl(reach);
        if (lastUrl != null) {
            web.loadUrl(lastUrl);
            //强制刷新
            web.postDelayed(() -> web.reload(), 100);
            return true;
        } else {
            finish();
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initShareEvent(DataEvent mDataEvent) {
        // When isUserCilck is "1", the share sheet opens right away for the event's target URL.
        if (mDataEvent.getmWebConfig().getIsUserCilck().equals("1")) {
            ShareHelper.createWebBottomSheet(getActivity(), mDataEvent.getmShareHelper(), mDataEvent.getmWebConfig().getTargetUrl());
        }
        if (mDataEvent.getmWebConfig().getIsAppShareBtn().equals("1")) {
            // webType goes from 0 to 1 the first time, so repeated events do not add a second
            // share icon.
            if (webType == 0) {
                webType = 1;
                //加载右上角分享图标
                Menu mToolbarMenu = mToolbar.getMenu();
                mToolbarMenu.add(Menu.NONE, 0, Menu.NONE, "")
                        .setIcon(R.drawable.vector_tool_share)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            // The listener is replaced on every event, so the icon always shares the newest
            // event's data.
            mToolbar.setOnMenuItemClickListener(item -> {
                ShareHelper.createWebBottomSheet(getActivity(), mDataEvent.getmShareHelper(), mDataEvent.getmWebConfig().getTargetUrl());
                return false;
            });
        }
        // Sticky events on the default bus are cleared after each event is handled.
        EventBus.getDefault().removeAllStickyEvents();
    }

    class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);

            mPageLoadingProgressBar.setProgress(newProgress);

            // The bar stays visible below 100 and is hidden once progress reaches 100.
            if (mPageLoadingProgressBar != null && newProgress != 100) {
                mPageLoadingProgressBar.setVisibility(View.VISIBLE);
            } else if (mPageLoadingProgressBar != null) {

                mPageLoadingProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(final WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(title)) {
                return;
            }
            if (!getIntent().hasExtra(Intent.EXTRA_TITLE) && !title.contains("https://")) {
                mToolbar.setTitle(title);

            }
        }
    }

    class MyWebViewClient extends WebViewClient {
        private String mUrlBeforeRedirect;
        /**
         * True from onPageStarted until onPageFinished; a new start while this is true counts as a
         * redirect.
         */
        private boolean mIsLoading;


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.print("url_started============" + url);
            // Redirect case: A is loaded, B starts and redirects to C before finishing. B is
            // pushed, giving [A,B]. Then C starts while loading, so B is popped into
            // mUrlBeforeRedirect and C is pushed, giving [A,C]. Back from C then reaches A.
            if (mIsLoading && mUrls.size() > 0) {
                mUrlBeforeRedirect = mUrls.pop();
            }
            recordUrl(url);

            mIsLoading = true;
        }

        private void recordUrl(final String url) {
            // Skips an empty URL or one equal to the top (ignoring case); in that case it restores
            // a saved pre-redirect URL so that entry is not lost.
            if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(getLastPageUrl())) {
                mUrls.push(url);
            } else if (!TextUtils.isEmpty(mUrlBeforeRedirect)) {
                mUrls.push(mUrlBeforeRedirect);
                mUrlBeforeRedirect = null;
            }
        }

        private synchronized String getLastPageUrl() {
            // Returns null on an empty history.
            return mUrls.size() > 0 ? mUrls.peek() : null;
        }

        /**
         * With reach true, it drops the current page and returns the one below it, or null when
         * fewer than two entries exist. With reach false, it pops the top only if more than one
         * entry exists; with [A] it returns A and keeps it, so the caller reloads instead of
         * finishing.
         */
        public String popLastPageUrl(boolean reach) {
            String lastUrl;
            if (reach) {
                if (mUrls.size() >= 2) {
                    mUrls.pop();
                    lastUrl = mUrls.pop();
                } else {
                    lastUrl = null;
                }
            } else {
                lastUrl = mUrls.size() > 1 ? mUrls.pop() : mUrls.peek();
            }
            return lastUrl;
        }

        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.print("url============" + url);
            // Clearing the flag makes the next onPageStarted count as a new navigation, not a
            // redirect.
            if (mIsLoading) {
                mIsLoading = false;
            }

        }


        /**
         * 链接含跳转标识时交给原生页面处理
         */
        @TargetApi(Build.VERSION_CODES.BASE_1_1)
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // All four conditions must hold: a type that allows activity jumps, a non-empty jump
            // class, a non-empty start flag, and a URL containing that flag. The intercepted URL
            // never starts loading, so pageGoBack with reach false reloads the page still on top.
            // Returning true stops the WebView from loading it.
            if ((webHolderType == WebHolderType.TYPE_ACTIVTY || webHolderType == WebHolderType.TYPE_FUNCTION_AND_ACTIVITY) && webToActivityHolder != null) {
                if (!TextUtils.isEmpty(webToActivityHolder.getJumpClass()) && !TextUtils.isEmpty
                        (webToActivityHolder.getUrlStartFlag()) && url.contains
                        (webToActivityHolder.getUrlStartFlag())) {
                    webToActivityHolder.activityJump(url, WebViewActivity.this);
                    pageGoBack(mWebView, webViewClient, false);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 链接含跳转标识时交给原生页面处理
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Same rule as the older overload, applied to the request's URL on API 21 and above.
            if ((webHolderType == WebHolderType.TYPE_ACTIVTY || webHolderType == WebHolderType.TYPE_FUNCTION_AND_ACTIVITY) && webToActivityHolder != null) {
                if (!TextUtils.isEmpty(webToActivityHolder.getJumpClass()) && !TextUtils.isEmpty
                        (webToActivityHolder.getUrlStartFlag()) && request.getUrl().toString()
                        .contains
                                (webToActivityHolder.getUrlStartFlag())) {
                    webToActivityHolder.activityJump(request.getUrl().toString(), WebViewActivity
                            .this);
                    pageGoBack(mWebView, webViewClient, false);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView webview, WebResourceRequest req, WebResourceError rerr) {
            // Passes the newer error's code, description and URL to the older callback's super
            // implementation.
            super.onReceivedError(webview, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
        }

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(final int requestCode, final int resultCode, final
    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with a logged-in user reopens the page with that user's id. This
        // happens only when a WebConfig exists and the history top still equals the loaded url.
        if (requestCode == 1000 && UserModel.getInstance().isLogin()) {
            if (webConfig != null && !mUrls.isEmpty() && url.equalsIgnoreCase(mUrls.peek())) {
                mUrls.pop();
                final String linkSymbol = url.contains("?") ? "&" : "?";
                url += linkSymbol + "userId=" + UserModel.getInstance().getUserId() + "&version=" +
                        webConfig.getVersion();
                // The restart always uses TYPE_FUNCTION, whatever type this activity had.
                startWebView(WebViewActivity.this, url, urlConfig, webConfig, WebHolderType
                        .TYPE_FUNCTION);
                // Finishing leaves only the restarted activity on the stack.
                finish();
            }
        }
    }

    /**
     * 0 until initShareEvent adds the toolbar share icon.
     */
    private int webType = 0;
    /**
     * Null until onCreate receives a data URI.
     */
    protected String url = null;

    @Override
    protected void onDestroy() {
        // Unregistering first stops share events from reaching the activity as it is torn down;
        // the factory holders read in onCreate are cleared last.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        WebHolderFactory.getInstance().clearWebHolder();
    }
}
