/*
 * Receives the WeChat SDK's sign-in callback. Each incoming intent goes to handleIntent, which
 * calls back onReq or onResp; if the SDK cannot handle an intent, the screen closes at once.
 */
package com.solbefen.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.biz.model.UserModel;
import com.biz.share.weixin.SendWX;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where the WeChat app answers a sign-in (the SDK opens PACKAGE.wxapi.WXEntryActivity): an
 * accepted auth goes to UserModel's WeChat auth LiveData, which the login screens observe by its
 * state, and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, SendWX.getAppId());
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback for anything that reads it
        // later.
        setIntent(intent);
        // A new callback that arrives while the screen is still open goes through the same
        // dispatch as the first one.
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth response is posted; a cancel, a denial or any other response type
        // just closes the screen, and observers see no value. postValue delivers on the main
        // thread later.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            UserModel.getInstance().getWXAuthLiveData().postValue((SendAuth.Resp) resp);
        }
        finish();
    }
}
