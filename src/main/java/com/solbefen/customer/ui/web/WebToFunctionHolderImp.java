/*
 * Bridges JavaScript calls from a web page into native actions: login, product detail, sharing and
 * jumps to promotion areas. A lazily created singleton keeps one WebConfig holding the user id and
 * version, which startWebViewActivity hands to WebViewActivity, and the constructor registers the
 * holder with WebHolderFactory. The JavascriptInterface methods act on the activity field
 * inherited from WebToFunctionHolder. Share data from the page is copied into the WebConfig and,
 * with a ShareHelper, posted as a sticky DataEvent on EventBus for a subscriber to pick up.
 */
package com.solbefen.customer.ui.web;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.biz.application.BaseApplication;
import com.biz.base.BaseActivity;
import com.biz.base.BaseViewModel;
import com.biz.event.DataEvent;
import com.biz.http.ParaConfig;
import com.biz.model.UserModel;
import com.biz.share.ShareHelper;
import com.biz.ui.web.WebConfig;
import com.biz.ui.web.WebHolderFactory;
import com.biz.ui.web.WebHolderType;
import com.biz.ui.web.WebToFunctionHolder;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.DialogUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class WebToFunctionHolderImp extends WebToFunctionHolder {
    /**
     * Single shared instance, created under the class lock in getInstance.
     */
    private static WebToFunctionHolderImp instance;
    private WebConfig webConfig = new WebConfig();
    public WebConfig getWebConfig() {
        return webConfig;
    }

    private ShareHelper mShareHelper;

    public WebToFunctionHolderImp() {
        // A user id of 0 is stored as an empty string, and any other id as its decimal text, for
        // example 42 becomes "42".
        webConfig.setUserId(UserModel.getInstance().getUserId() == 0 ? "" : UserModel.getInstance().getUserId() + "");
        webConfig.setVersion(ParaConfig.getInstance().getVersion(activity));
        WebHolderFactory.getInstance().setWebToFunctionHolder(this);
    }

    public static WebToFunctionHolderImp getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that passed the first check from both creating one.
        if (instance == null) {
            synchronized (WebToFunctionHolderImp.class) {
                if (instance == null) {
                    instance = new WebToFunctionHolderImp();
                }
            }
        }
        // The user id is refreshed on every call, so a login or logout after creation shows up in
        // the shared WebConfig.
        instance.getWebConfig().setUserId(UserModel.getInstance().getUserId() == 0 ? "" : UserModel.getInstance().getUserId() + "");
        return instance;
    }

    public void startWebViewActivity(Activity activity, String url) {
        // Opens the page with the web_http_url string, the shared webConfig and the function
        // holder type, so the page's JavaScript calls reach this class.
        WebViewActivity.startWebView(activity, url, BaseViewModel.getString(R.string.web_http_url),  webConfig,WebHolderType.TYPE_FUNCTION);
    }

    @Override
    @JavascriptInterface
    public void login() {
        LoginActivity.goLoginForResult(activity);
    }

    @Override
    @JavascriptInterface
    public void share(String title, String message, String link, String imgUrl) {

    }


    /**
     * @param isAppShareBtn 是否显示 app样式分享按钮 	是 [0:不显示 1:显示]
     * @param isUserCilck   是否为用户点击的分享按钮 	是 [0:不是 1:是]
     */
    @Override
    @JavascriptInterface
    public void share(final String targetUrl, final String scenesName, final String scenesImage, final String scenesDesc, final String code, final String message, final String isAppShareBtn, final String isUserCilck) {
        Log.e("Web-share===", "targetUrl:" + targetUrl + "||scenesName:" + scenesName + "||scenesImage:" + scenesImage
                + "||scenesDesc:" + scenesDesc + "||code:" + code + "||message:" + message + "||isAppShareBtn:" + isAppShareBtn + "||isUserCilck:" + isUserCilck + "||");
        // Code "0" means the page sent share data, and any other code only shows message in a
        // confirm dialog; a null code throws NullPointerException, as switch on a String does.
        switch (code) {
            case "0":
                // Every share argument is kept in the shared webConfig so it travels with the
                // DataEvent.
                webConfig.setTargetUrl(targetUrl);
                webConfig.setScenesName(scenesName);
                webConfig.setScenesImage(scenesImage);
                webConfig.setScenesDesc(scenesDesc);
                webConfig.setCode(code);
                webConfig.setMessage(message);
                webConfig.setIsAppShareBtn(isAppShareBtn);
                webConfig.setIsUserCilck(isUserCilck);

                initShareHelper(activity, targetUrl, scenesName, scenesImage, scenesDesc, isUserCilck);
                break;

            default:
                // WebView calls JavascriptInterface methods on a background thread, so the dialog
                // is built through runOnUiThread.
                activity.runOnUiThread(() -> DialogUtil.createDialogView(activity, message,
                        (dialog, which) -> {
                        },
                        R.string.text_confirm));
                break;
        }
    }

    @Override
    @JavascriptInterface
    public void detail(String id) {
        ProductDetailActivity.webStart(activity, id);
    }

    /**
     * @param isUserCilck   是否为用户点击的分享按钮 	是 [0:不是 1:是]
     */
    private void initShareHelper(Activity activity, String targetUrl, String scenesName, String scenesImage, String scenesDesc, String isUserCilck){

        // The holder's activity is cast to BaseActivity, so it must be one or this throws
        // ClassCastException.
        mShareHelper = new ShareHelper((BaseActivity) activity);
        mShareHelper.shareTitle(scenesName);
        mShareHelper.imageUrl(scenesImage);
        mShareHelper.url(targetUrl);
        mShareHelper.message(scenesDesc);

        // The helper is stored on webConfig and also sent beside it in the event.
        webConfig.setmShareHelper(mShareHelper);
        // A sticky post keeps the latest DataEvent on the bus, so a subscriber that registers
        // later still receives it.
        EventBus.getDefault().postSticky(new DataEvent(webConfig, mShareHelper));
    }

    /**
     * 特殊活动专区
     *
     * @param type POSTAGE_FREE-包邮 GROUP_BUYING-拼团购物 ADVANCE_SALE-预售
     */
    @JavascriptInterface
    public void goSpecialArea(String type, String id) {
        // Unknown types do nothing, and a null type throws NullPointerException.
        switch (type) {
            case "POSTAGE_FREE":
                //首页包邮
                if (TextUtils.isEmpty(id)) {
                    // Without an id, opens the free-postage list with values read from
                    // SharedPreferencesUtil under home_postage_free and home_postage_free_name.
                    IntentBuilder.Builder()
                            .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                            .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                            .startParentActivity(activity, CoverExemptionFragment.class);
                } else {
                    // With an id, opens product detail under FREE_FREIGHT, passing the id as text.
                    ProductDetailActivity.start(activity, "FREE_FREIGHT", id);
                }

                break;
            case "GROUP_BUYING":
                //拼团购物
                if (TextUtils.isEmpty(id)) {
                    IntentBuilder.Builder()
                            .putExtra("cardName", "拼团购物")
                            .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                            .startParentActivity(activity, PromotionRecycleViewFragment.class);
                } else {
                    // Here the id is converted with Utils.getLong and passed as a long, while
                    // ADVANCE_SALE converts it with Utils.getInteger.
                    ProductDetailActivity.start(activity, "ACTIVITY_GROUP_BUY", Utils.getLong(id).longValue());
                }

                break;
            case "ADVANCE_SALE":
                //商城预售
                if (TextUtils.isEmpty(id)) {

                    // Without an id, opens the same list fragment as GROUP_BUYING, but with the
                    // column id read under home_persale.
                    IntentBuilder.Builder()
                            .putExtra("cardName", "美味定制more")
                            .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                            .startParentActivity(activity, PromotionRecycleViewFragment.class);
                } else {
                    ProductDetailActivity.start(activity, "ACTIVITY_PRESALE", Utils.getInteger(id).intValue());
                }
                break;
        }
    }
}
