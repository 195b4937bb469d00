/*
 * Holds the state for paying one order: the order code and pay type set by the screen, plus
 * LiveData channels that carry request results to observers. pay() picks a request by pay type. A
 * good reply posts either WeiXin pay parameters or an ALIPAY order string, and any failure posts a
 * message on the load-error channel. payStatus() asks the server for the order's payment state and
 * posts the entity, or null on any failure. The order code and pay type must be set before pay()
 * or payStatus(), since both requests read them.
 */
package com.solbefen.customer.ui.preview.pay;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.solbefen.customer.R;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.PayCompleteEntity;
import com.solbefen.customer.model.entity.PayDataEntity;
import com.solbefen.customer.model.entity.PayResult;
import com.solbefen.customer.model.entity.PaymentStatusEntity;
import com.solbefen.customer.model.entity.WeiXinPayEntity;

public class BasePayViewModel extends BaseViewModel {
    protected MutableLiveData<String> mLoadPayErrorLiveData = new MutableLiveData<>();
    protected MutableLiveData<WeiXinPayEntity> mWeixinPayLiveData = new MutableLiveData<>();
    protected MutableLiveData<String> mAliPayLiveData = new MutableLiveData<>();
    protected MutableLiveData<PayResult> mAliPayResultLiveData = new MutableLiveData<>();
    protected MutableLiveData<PayCompleteEntity> mPayCompleteLiveData = new MutableLiveData<>();
    protected MutableLiveData<PaymentStatusEntity> mPaymentStatusLiveData = new MutableLiveData<>();

    /**
     * Protected so OrderPayUtil, in the same package, can read it directly when it builds a
     * stand-by status entity.
     */
    protected String mPayOrderCode;
    private String mPayType;

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        this.mPayType = payType;
    }

    /**
     * Matching is exact and case-sensitive. A null or unknown pay type goes to sendError rather
     * than mLoadPayErrorLiveData, so observers of the load-error channel never see it.
     */
    public void pay() {
        if ("ALIPAY".equals(mPayType)) {
            payAlipay();
        } else if ("WECHAT".equals(mPayType)) {
            payWeiXin();
        } else {
            sendError(getString(R.string.text_error_selected_pay_type));
        }
    }

    public void setPayOrderCode(String payOrderCode) {
        this.mPayOrderCode = payOrderCode;
    }

    public String getPayOrderCode() {
        return mPayOrderCode;
    }

    protected boolean getIsPreview() {
        return false;
    }

    /**
     * A non-ok reply and a thrown error both post null, so observers must read null as "status
     * unknown"; OrderPayUtil turns that into the failure page.
     */
    public void payStatus() {
        submitRequest(OrderModel.payStatus(mPayOrderCode, mPayType), (ResponseJson<PaymentStatusEntity> r) -> {
            if (r.isOk()) {
                mPaymentStatusLiveData.postValue(r.data);
            } else {
                mPaymentStatusLiveData.postValue(null);
            }
        }, throwable -> mPaymentStatusLiveData.postValue(null));
    }

    public void payWeiXin() {
        submitRequest(OrderModel.payWeiXin(mPayOrderCode), (ResponseJson<PayDataEntity> stringResponseJson) -> {
            if (stringResponseJson.isOk()) {
                // An ok reply without a WeiXin block is still treated as a load failure and posts
                // a fixed message.
                WeiXinPayEntity weiXinPayEntity = stringResponseJson.data.getWeiXinPay();
                if (weiXinPayEntity != null) {
                    mWeixinPayLiveData.postValue(weiXinPayEntity);
                } else {
                    mLoadPayErrorLiveData.postValue("加载支付失败！");
                }
            } else {
                mLoadPayErrorLiveData.postValue(stringResponseJson.msg);
            }
        }, throwable -> mLoadPayErrorLiveData.postValue(getError(throwable).message));
    }

    public void payAlipay() {
        submitRequest(OrderModel.payAlipay(mPayOrderCode), (ResponseJson<PayDataEntity> stringResponseJson) -> {

            if (stringResponseJson.isOk()) {
                String alipayInfo = stringResponseJson.data.getAlipayPayString();
                // A null or empty order string is treated as a load failure with the same fixed
                // message as the WeiXin path.
                if (!TextUtils.isEmpty(alipayInfo))
                    mAliPayLiveData.postValue(alipayInfo);
                else
                    mLoadPayErrorLiveData.postValue("加载支付失败！");
            } else {
                mLoadPayErrorLiveData.postValue(stringResponseJson.msg);
            }
        }, throwable -> mLoadPayErrorLiveData.postValue(getError(throwable).message));
    }

    public MutableLiveData<String> getLoadPayErrorLiveData() {
        return mLoadPayErrorLiveData;
    }

    public MutableLiveData<WeiXinPayEntity> getWeixinPayLiveData() {
        return mWeixinPayLiveData;
    }

    public MutableLiveData<PayCompleteEntity> getPayCompleteLiveData() {
        return mPayCompleteLiveData;
    }

    public MutableLiveData<PaymentStatusEntity> getPaymentStatusLiveData() {
        return mPaymentStatusLiveData;
    }

    public MutableLiveData<String> getAliPayLiveData() {
        return mAliPayLiveData;
    }

    /**
     * Passes the order string and the Activity to OrderModel.alipay and posts the result to
     * mAliPayResultLiveData. Unlike the other requests here, no error handler is passed.
     */
    public void alipay(String info, Activity mContext) {
        submitRequest(OrderModel.alipay(info, mContext), payResult -> mAliPayResultLiveData.postValue(payResult));
    }

    public MutableLiveData<PayResult> getAliPayResultLiveData() {
        return mAliPayResultLiveData;
    }
}
