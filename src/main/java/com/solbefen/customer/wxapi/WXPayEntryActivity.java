/*
 * Receives the WeChat SDK's payment callback in the same way: handleIntent dispatches each
 * incoming intent, and onResp posts the answer and closes the screen.
 */
package com.solbefen.customer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.biz.model.UserModel;
import com.biz.share.weixin.SendWX;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where the WeChat app answers a payment (the SDK opens PACKAGE.wxapi.WXPayEntryActivity): the
 * answer goes to UserModel's pay LiveData, which the pay screens observe, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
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
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response is posted, errors and cancels included, so observers have to check
        // errCode themselves.
        UserModel.getInstance().getWXPayLiveData().postValue(resp);
        finish();
    }
}
