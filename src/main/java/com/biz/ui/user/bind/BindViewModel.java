/*
 * Holds the network calls for phone binding and password setting, each run through submitRequest.
 * SMS and password results are reported as true on the two LiveData fields, while binding hands
 * its user to a callback supplied by the caller. Any response that is not ok goes to sendError
 * instead.
 */
package com.biz.ui.user.bind;

import android.arch.lifecycle.MutableLiveData;

import com.biz.base.BaseViewModel;
import com.biz.model.SmsModel;
import com.biz.model.UserModel;
import com.biz.model.entity.UserEntity;

import rx.functions.Action1;

public class BindViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> mSmsLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mBindLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getBindLiveData() {
        return mBindLiveData;
    }
    public MutableLiveData<Boolean> getSmsLiveData() {
        return mSmsLiveData;
    }

    public void sendSms(String mobile){
        submitRequest(SmsModel.sendSms(mobile, "UP_BANDING_MOBILE"), r ->{
            if(r.isOk()){
                // postValue may be called from any thread. Only true is ever posted here, since
                // failures go to sendError.
                mSmsLiveData.postValue(r.isOk());
            }else {
                sendError(r);
            }
        });
    }


    public void bindingMobile(String mobile, String code, String openid, String unionid,Action1<UserEntity> oNext){
        // The stored push token is sent along with the phone, code and both social ids.
        submitRequest(UserModel.bindingMobile(mobile,code, UserModel.getInstance().getPushToken(), openid, unionid), r ->{
            if(r.isOk()){
                oNext.call(r.data);
            }else {
                sendError(r);
            }
        });
    }


    public void resetPwd(String newPwd){
        submitRequest(UserModel.resetWeiXinPassword(newPwd), r ->{
            if(r.isOk()){
                mBindLiveData.postValue(r.isOk());
            }else {
                sendError(r);
            }
        });
    }

    /**
     * Same as resetPwd except that it calls changeFirstPassword.
     */
    public void resetLoginPwd(String newPwd){
        submitRequest(UserModel.changeFirstPassword(newPwd), r ->{
            if(r.isOk()){
                mBindLiveData.postValue(r.isOk());
            }else {
                sendError(r);
            }
        });
    }

}
