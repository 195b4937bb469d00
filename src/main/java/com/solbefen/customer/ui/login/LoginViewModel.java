/*
 * Holds the login screen's state and runs its sign-in flows: phone plus SMS code, account plus
 * password, and WeChat code. It also sends the quick-login SMS, fetches the platform protocol and
 * loads the last saved login name. Views set mobile and smsCode through the setters before calling
 * sendSms or smsLogin. Each request goes through submitRequest, and its result is either posted to
 * one of the live-data fields or passed to callbacks the caller supplies. Every login request
 * sends the push token read at construction.
 */
package com.solbefen.customer.ui.login;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.base.ModelLiveData;
import com.biz.base.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.model.SmsModel;
import com.biz.model.UserModel;
import com.biz.model.entity.ProtocolInfo;
import com.biz.model.entity.UserEntity;
import com.biz.util.RxUtil;
import com.biz.util.ValidUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.HomeModel;

import rx.Observable;
import rx.functions.Action1;

public class LoginViewModel extends BaseViewModel {

    /**
     * Defaults to empty and is replaced once in the constructor, so a push token that changes
     * later is not picked up by this instance.
     */
    private String token = "";
    private String mobile;
    private String smsCode;
    private ModelLiveData<UserEntity> weiXinLoginStatus = new ModelLiveData<>();
    private ModelLiveData<Boolean> loginStatus = new ModelLiveData<>();
    protected ModelLiveData<Object> smsLiveData = new ModelLiveData<>();
    protected ModelLiveData<String> mHisLoginUserLiveData = new ModelLiveData<>();
    protected ModelLiveData<Boolean> mChangeFragment = new ModelLiveData<>();
    private MutableLiveData<ProtocolInfo> mProtocolInfoLiveData = new MutableLiveData<>();

    public LoginViewModel() {
        token = UserModel.getInstance().getPushToken();
    }
    public MutableLiveData<ProtocolInfo> getProtocolInfoLiveData() {
        return mProtocolInfoLiveData;
    }
    public ModelLiveData<UserEntity> getWeiXinLoginStatus() {
        return weiXinLoginStatus;
    }

    public ModelLiveData<Boolean> getLoginStatus() {
        return loginStatus;
    }

    public ModelLiveData<Object> getSmsLiveData() {
        return smsLiveData;
    }

    public ModelLiveData<Boolean> getChangeFragment() {
        return mChangeFragment;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Checks the mobile set through setMobile first, and an invalid number reports the
     * mobile-format error without sending anything. Otherwise it requests a code of type
     * QUICK_LOGIN and posts true to smsLiveData once the server answers ok.
     */
    public void sendSms() {
        boolean sendSmsStatus = true;
        if (!ValidUtil.phoneNumberValid(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            sendSmsStatus = false;
        }
        if (sendSmsStatus) {
            Observable<ResponseJson<Object>> observable = SmsModel.sendSms(mobile, "QUICK_LOGIN");
            submitRequest(observable, objectResponseJson -> {
                if (objectResponseJson.isOk()) {
                    smsLiveData.postValue(true);
                } else {
                    sendError(objectResponseJson);
                }
            });
        }
    }

    /**
     * Validates mobile first, then smsCode, and the else-if reports only one error per call. A
     * null or empty code, or one under three characters such as "12", reports the code error,
     * while "123" goes on to the server. On success onNext receives isPasswordExit before the user
     * entity is stored, and loginStatus gets true afterwards.
     */
    public void smsLogin(Action1<Boolean> onNext) {
        boolean smsLoginStatus = true;
        if (!ValidUtil.phoneNumberValid(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            smsLoginStatus = false;
        } else if (TextUtils.isEmpty(smsCode) || smsCode.length() < 3) {
            sendError(R.string.text_error_sms_code_valid);
            smsLoginStatus = false;
        }
        if (smsLoginStatus) {
            Observable<ResponseJson<UserEntity>> observable = UserModel.smsLogin(mobile, smsCode, token);
            submitRequest(observable, userEntityResponseJson -> {
                if (userEntityResponseJson.isOk()) {
                    onNext.call(userEntityResponseJson.data.isPasswordExit);
                    UserModel.getInstance().setUserEntity(userEntityResponseJson.data);
                    // Saves the account on a new thread with empty handlers, so the save's success
                    // or failure never changes the login outcome.
                    RxUtil.newThreadSubscribe(UserModel.saveLoginUser(mobile), s -> {
                    }, throwable -> {
                    });
                    //保存登陆用户到本地
                    loginStatus.postValue(true);
                } else {
                    sendError(userEntityResponseJson);
                }
            });
        }
    }
    /**
     * Runs the same checks and request as the other smsLogin, but every failure goes to the error
     * callback instead of sendError, including local validation and a thrown request error. Here
     * the user entity is stored before onNext and onNextStatus run.
     */
    public void smsLogin(Action1<Boolean> onNext,Action1<Boolean> onNextStatus,Action1<RestErrorInfo> error) {
        boolean smsLoginStatus = true;
        if (!ValidUtil.phoneNumberValid(mobile)) {
            error.call(getError(R.string.text_error_mobile_valid));
            smsLoginStatus = false;
        } else if (TextUtils.isEmpty(smsCode) || smsCode.length() < 3) {
            error.call(getError(R.string.text_error_sms_code_valid));
            smsLoginStatus = false;
        }
        if (smsLoginStatus) {
            Observable<ResponseJson<UserEntity>> observable = UserModel.smsLogin(mobile, smsCode, token);
            submitRequest(observable, userEntityResponseJson -> {
                if (userEntityResponseJson.isOk()) {
                    //保存登陆用户到本地
                    UserModel.getInstance().setUserEntity(userEntityResponseJson.data);
                    RxUtil.newThreadSubscribe(UserModel.saveLoginUser(mobile), s -> {
                    }, throwable -> {
                    });
                    onNext.call(userEntityResponseJson.data.isPasswordExit);
                    onNextStatus.call(true);
                } else {
                    error.call(getError(userEntityResponseJson));
                }
            },e->{
                error.call(getError(e));
            });
        }
    }

    /**
     * Requests the protocol of type PLATFORM_PROTOCAL and posts its data to mProtocolInfoLiveData,
     * or reports the failed response.
     */
    public void protocolInfoData(){
        Observable<ResponseJson<ProtocolInfo>> observable = HomeModel.protocolInfo("PLATFORM_PROTOCAL");
        submitRequest(observable,promotionGroupBuyDataResponseJson -> {
            if(promotionGroupBuyDataResponseJson.isOk()){
                mProtocolInfoLiveData.postValue(promotionGroupBuyDataResponseJson.data);
            }else{
                sendError(promotionGroupBuyDataResponseJson);
            }
        });
    }
    /**
     * No local validation; UserModel.login signs the user in, and a failed request is reported
     * through sendError.
     */
    public void login(String account, String pwd, Action1<Boolean> onNextStatus) {
        // Unlike the two-argument login, this one neither stores the returned UserEntity in
        // UserModel nor posts loginStatus, so the caller learns of success only through
        // onNextStatus.
        Observable<ResponseJson<UserEntity>> observable = UserModel.login(account, pwd, token);
        submitRequest(observable, userEntityResponseJson -> {
            if (userEntityResponseJson.isOk()) {
                RxUtil.newThreadSubscribe(UserModel.saveLoginUser(account), s -> {
                }, throwable -> {
                });
                onNextStatus.call(true);
            } else {
                sendError(userEntityResponseJson);
            }
        }, e -> {
            sendError(getError(e));
        });
    }

    /**
     * Checks the account's phone format first, then ValidUtil.pwdValid, and stops at the first
     * failure. On success the account is saved through submitRequest instead of on a new thread,
     * and loginStatus gets true.
     */
    public void login(String account, String pwd) {
        boolean isPass = true;
        if (!ValidUtil.phoneNumberValid(account)) {
            sendError(R.string.text_error_mobile_valid);
            isPass = false;
        } else if (!ValidUtil.pwdValid(pwd)) {
            sendError(R.string.text_error_pwd_valid);
            isPass = false;
        }
        if (isPass) {
            Observable<ResponseJson<UserEntity>> observable = UserModel.login(account, pwd, token);
            submitRequest(observable, userEntityResponseJson -> {
                if (userEntityResponseJson.isOk()) {

                    submitRequest(UserModel.saveLoginUser(account), s -> {
                    }, throwable -> {
                    });
                    //保存登陆用户到本地
                    loginStatus.postValue(true);
                } else {
                    sendError(userEntityResponseJson);
                }
            });
        }
    }

    /**
     * A failed read is dropped, which leaves mHisLoginUserLiveData unchanged.
     */
    public void loadHisUser() {
        submitRequest(UserModel.getLoginUser(), s -> {
            mHisLoginUserLiveData.postValue(s);
        }, throwable -> {
        });
    }

    public void weiXinLogin(String code) {
        Observable<ResponseJson<UserEntity>> responseJsonObservable = UserModel.loginByWeiXin(code, token);
        submitRequest(responseJsonObservable, r -> {
            if (r.isOk()) {
                // A userId of zero or below, for example 0, posts the entity itself. A positive id
                // such as 42 stores the user in UserModel and posts null instead.
                boolean bindStatus = r.data.userId <= 0;
                if (bindStatus) {
                    weiXinLoginStatus.postValue(r.data);
                } else {
                    UserModel.getInstance().setUserEntity(r.data);
                    weiXinLoginStatus.postValue(null);
                }
            } else {
                sendError(r);
            }
        });
    }

    public ModelLiveData<String> getHisLoginUserLiveData() {
        return mHisLoginUserLiveData;
    }
}
