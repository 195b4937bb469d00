/*
 * Wraps the WeChat SDK for sign-in, payment and web-page sharing. Each instance creates and
 * registers an IWXAPI for the app id from getAppId. Every request passes through send, which first
 * checks that WeChat is installed. The boolean results tell only whether the request was handed to
 * WeChat; WeChat's answer arrives later, elsewhere.
 */
package com.biz.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.biz.application.BaseApplication;
import com.biz.ui.R;
import com.biz.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in, payment and sharing through the WeChat SDK. WeChat answers at the app's entry
 * activities; without WeChat on the phone the user is told so and nothing is sent.
 */
public class SendWX {
    /** A system property that overrides the app id of the wx_app_id setting. */
    public static final String KEY_APP_ID = "wx.app.id";

    private final Context mContext;
    private final IWXAPI mApi;

    public SendWX(Context context) {
        mContext = context;
        // The true flag asks the SDK to check the app signature. registerApp runs for every
        // instance, so each SendWX can send on its own.
        mApi = WXAPIFactory.createWXAPI(context, getAppId(), true);
        mApi.registerApp(getAppId());
    }

    public static String getAppId() {
        String appId = System.getProperty(KEY_APP_ID);
        // A non-empty system property wins; a missing or empty one falls back to the string
        // resource.
        return TextUtils.isEmpty(appId) ? BaseApplication.getAppContext().getString(R.string.wx_app_id) : appId;
    }

    /** Asks WeChat to sign the user in; its answer carries state back. */
    public boolean authWeiXin(String state) {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope, so the answer can be used for the user's profile and not
        // only the login.
        req.scope = "snsapi_userinfo";
        req.state = state;
        return send(req);
    }

    /**
     * The caller fills every PayReq field; they are passed to WeChat unchanged.
     */
    public boolean payWeiXin(PayReq req) {
        return send(req);
    }

    /** Shares a web page to a chat, or to Moments when timeline. */
    public boolean shareWeb(String url, String title, String description, Bitmap thumb, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        // Without a thumbnail, WeChat shows the page with no picture.
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each request's transaction distinct, so an answer
        // can be matched to the share that caused it.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return send(req);
    }

    private boolean send(BaseReq req) {
        // Checked on every send, not once in the constructor, because WeChat can be installed or
        // removed while the app runs.
        if (!mApi.isWXAppInstalled()) {
            ToastUtils.showShort(mContext, R.string.text_wx_not_installed);
            return false;
        }
        // false means the SDK could not hand the request to WeChat.
        return mApi.sendReq(req);
    }
}
