/*
 * Wraps BankModel and SmsModel requests to query, upload, add and remove a bank card and to send
 * an SMS code. Each method hands its request to submitRequest. On an OK result it publishes the
 * data to mBankLiveData or mSmsLiveData, or passes it to a caller's callback. Any non-OK result
 * goes to sendError.
 */
package com.biz.ui.bank;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.base.ModelLiveData;
import com.biz.model.BankModel;
import com.biz.model.SmsModel;
import com.biz.model.entity.BankEntity;
import com.biz.util.GsonUtil;

import rx.functions.Action1;

/**
 * 认证银行卡
 */

public class BankViewModel extends BaseViewModel {

    /**
     * Shared by both bankInfo overloads and by addBankInfo, so observers see the card from
     * whichever of these calls finished last.
     */
    public MutableLiveData<BankEntity> mBankLiveData = new MutableLiveData<>();

    public ModelLiveData<Boolean> mSmsLiveData = new ModelLiveData<>();

    /**
     * 查询已经绑定的银行卡
     *
     */
    public void bankInfo() {
        submitRequest(BankModel.bankcardInfo(),r -> {
            if (r.isOk()) {
                // A query with no card data posts nothing, while upload and add post their data
                // even when it is null.
                if (r.data != null) {
                    mBankLiveData.postValue(r.data);
                }
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 删除绑定的银行卡
     */
    public void deleteBankInfo(String bankCode, Action1<Boolean> onNext){
        submitRequest(BankModel.removeBankInfo(bankCode),r -> {
            if (r.isOk()) {
                // If the result is OK but data is null, onNext is not called, so the caller
                // receives neither true nor false.
                if (r.data != null) {
                    onNext.call(r.data);
                }
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 上传银行卡
     *
     * @param entity 银行卡信息，以 json 形式上传
     */
    public void bankInfo(BankEntity entity) {
        // The card is sent as its JSON text produced by GsonUtil.
        submitRequest(BankModel.uploadBankInfo(GsonUtil.toJson(entity)),r -> {
            if (r.isOk()) {
                mBankLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 绑定银行卡
     */
    public void addBankInfo(String holder, String code) {
        submitRequest(BankModel.addBankInfo(holder, code),r -> {
            if (r.isOk()) {
                mBankLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     * @param type   业务类型
     */
    public void sendSms(String mobile, String type) {
        submitRequest(SmsModel.sendSms( mobile, type),r -> {
            if (r.isOk()) {
                // This branch runs only when isOk() is true, so observers only ever receive true
                // here.
                mSmsLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }
}
