/*
 * View model shared by the settings screens. Each method wraps a UserModel, SmsModel or file-size
 * request in submitRequest and reports the result through LiveData or a caller's callback, sending
 * non-OK responses to sendError or the error callback. mBindLiveData is the common success signal
 * for cache deletion, SMS validation, password changes, feedback, crop and mobile rebinding, so an
 * observer cannot tell which of these finished. The code field holds an SMS code that smsNewLogin
 * or setCode must store before changePassword, changeNewPassword or changeBossPassword run,
 * because those three send it with the password.
 */
package com.biz.ui.user.setting;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.ModelLiveData;
import com.biz.base.RestErrorInfo;
import com.biz.http.ResponseJson;
import com.biz.model.BaseUploadImageViewModel;
import com.biz.model.SmsModel;
import com.biz.model.UserModel;
import com.biz.model.entity.ProtocolInfo;
import com.biz.ui.R;
import com.biz.util.FileSizeUtil;
import com.biz.util.GsonUtil;
import com.biz.util.Maps;
import com.biz.util.RxUtil;
import com.biz.util.ValidUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class SettingsViewModel extends BaseUploadImageViewModel {

    public ModelLiveData<Boolean> mSmsLiveData = new ModelLiveData<>();
    public ModelLiveData<Boolean> mBindLiveData = new ModelLiveData<>();
    public ModelLiveData<ResponseJson<String>> mSMSCodeLiveData = new ModelLiveData<>();
    /**
     * Holds the formatted cache size produced by getFileSize.
     */
    public ModelLiveData<String> mCacheLiveData = new ModelLiveData<>();
    private MutableLiveData<ProtocolInfo> mProtocolInfoLiveData = new MutableLiveData<>();
    /**
     * SMS code reused by the password-change requests. smsLogin does not set it; only smsNewLogin
     * and setCode do.
     */
    private String code;

    public ModelLiveData<String> getCacheLiveData() {
        return mCacheLiveData;
    }

    public ModelLiveData<Boolean> getBindLiveData() {
        return mBindLiveData;
    }

    public ModelLiveData<ResponseJson<String>> getSMSCodeLiveData() {
        return mSMSCodeLiveData;
    }

    public ModelLiveData<Boolean> getSmsLiveData() {
        return mSmsLiveData;
    }


    public MutableLiveData<ProtocolInfo> getProtocolInfoLiveData() {
        return mProtocolInfoLiveData;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void getFileSize(File file) {
        // The folder is measured when this method is called, on the caller's thread, because the
        // value is computed before Observable.just receives it; submitRequest only delivers the
        // result.
        submitRequest(Observable.just(FileSizeUtil.getFolderSize(file)),
                size -> {
                    String str = FileSizeUtil.getFormatSize(size);
                    mCacheLiveData.postValue(str);
                }
        );
    }

    public void deleteFileSize(File file) {
        // The deletion also runs right away. Its return value is ignored, and true is posted to
        // mBindLiveData whatever the outcome.
        submitRequest(Observable.just(FileSizeUtil.deleteFolderFile(file.getAbsolutePath(), false)), size -> {
            mBindLiveData.postValue(true);
        });
    }

    public void sendSms(String phone, String type) {
        submitRequest(SmsModel.sendSms(phone, type), r -> {
            if (r.isOk()) {
                mSmsLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    /**
     * Does what sendSms does, then also hands the OK response to the caller's callback after
     * posting.
     */
    public void sendNewSms(String phone, String type, Action1<ResponseJson> onNextStatus) {
        submitRequest(SmsModel.sendSms(phone, type), r -> {
            if (r.isOk()) {
                mSmsLiveData.postValue(r.isOk());
                onNextStatus.call(r);
            } else {
                sendError(r);
            }
        });
    }

    public void protocolInfoData() {
        // Requests the platform agreement under the key "PLATFORM_PROTOCAL" and posts its data for
        // the protocol screen.
        submitRequest(UserModel.protocolInfo("PLATFORM_PROTOCAL"), r -> {
            if (r.isOk()) {
                mProtocolInfoLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void validSmsCode(String user, String code, String type) {
        submitRequest(SmsModel.validSmsCode(user, code, type), r -> {
            if (r.isOk()) {
                // Posts the server's data value, not isOk, so an OK response can still deliver
                // false or null to observers.
                mBindLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * The OK response goes only to the callback, with no LiveData post and no stored code.
     */
    public void validateSMSCodeReturnUserId(String user, String code, String type, Action1<ResponseJson<String>> onNext) {
        submitRequest(SmsModel.validateSMSCodeReturnUserId(user, code, type), r -> {
            if (r.isOk()) {
                onNext.call(r);
            } else {
                sendError(r);
            }
        });
    }

    /**
     * Sends the same request as validSmsCode and handles it the same way.
     */
    public void validNewSmsCode(String user, String code, String type) {
        submitRequest(SmsModel.validSmsCode(user, code, type), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.data);
            } else {
                sendError(r);
            }
        });
    }

    public void smsNewLogin(String mobile, String smsCode, Action1<Boolean> onNext, Action1<Boolean> onNextStatus, Action1<RestErrorInfo> error) {
        if (!ValidUtil.phoneNumberValid(mobile)) {
            error.call(getError(R.string.text_error_mobile_valid));
            return;
        }

        // Codes that are empty or shorter than three characters are rejected before any request.
        // For example, "12" fails and "123" passes.
        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 3) {
            error.call(getError(R.string.text_error_sms_code_valid));
            return;
        }

        submitRequest(UserModel.smsLogin(mobile, smsCode, UserModel.getInstance().getPushToken()),
                r -> {
                    // The SMS code is stored on every response, failed ones included, so later
                    // password changes send whatever code was last tried.
                    setCode(smsCode);
                    if (r.isOk()) {
                        UserModel.getInstance().setUserEntity(r.data);
                        // The server's isPasswordExit flag goes to onNext, and then onNextStatus
                        // is called with true. Network failures reach the error callback through
                        // the third lambda.
                        onNext.call(r.data.isPasswordExit);
                        onNextStatus.call(true);
                    } else {
                        error.call(getError(r));
                    }
                },
                e -> error.call(getError(e)));
    }

    public void smsLogin(String mobile, String smsCode, Action1<Boolean> onNext, Action1<Boolean> onNextStatus, Action1<RestErrorInfo> error) {
        if (!ValidUtil.phoneNumberValid(mobile)) {
            error.call(getError(R.string.text_error_mobile_valid));
            return;
        }

        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 3) {
            error.call(getError(R.string.text_error_sms_code_valid));
            return;
        }

        submitRequest(UserModel.smsLogin(mobile, smsCode, UserModel.getInstance().getPushToken()), r -> {
            if (r.isOk()) {
                UserModel.getInstance().setUserEntity(r.data);
                // Saves the mobile number on a new thread, ignoring both the result and any error,
                // and does not wait for it before calling back.
                RxUtil.newThreadSubscribe(UserModel.saveLoginUser(mobile), o -> {
                }, e -> {
                });
                onNext.call(r.data.isPasswordExit);
                onNextStatus.call(true);
            } else {
                error.call(getError(r));
            }
        }, e -> error.call(getError(e)));
    }

    public void feedback(String suggest, List<String> images, String contact) {
        // The three fields are put into a map and sent as one JSON string.
        Map<String, Object> map = Maps.newHashMap();

        map.put("contact", contact);
        map.put("images", images);
        map.put("suggest", suggest);

        submitRequest(UserModel.feedback(GsonUtil.toJson(map)), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    public void crop(String phone, String name, String desc) {

        submitRequest(UserModel.crop(phone, name, desc), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    /**
     * Sends the stored SMS code together with the new password and the given user id.
     */
    public void changeNewPassword(String password, String newUserId) {
        submitRequest(UserModel.changeNewPassword(password, code, newUserId), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    public void changePassword(String password) {
        submitRequest(UserModel.changePassword(password, code), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    public void resetLoginPwd(String newPassword) {
        // Sends only the new password, with no SMS code.
        submitRequest(UserModel.changeFirstPassword(newPassword), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    public void changeBossPassword(String user, String newPassword) {
        // The user passed here is the "KEY_INFO" value from SetPwdFragment2, and the stored SMS
        // code goes with it.
        submitRequest(UserModel.changeBossPassword(user, newPassword, code), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }

    public void upBindMobile(String newMobile, String code, String oldSmsCode) {
        // This code parameter hides the field, so the request uses the argument, not the stored
        // SMS code.
        submitRequest(UserModel.upBindMobile(newMobile, code, oldSmsCode), r -> {
            if (r.isOk()) {
                mBindLiveData.postValue(r.isOk());
            } else {
                sendError(r);
            }
        });
    }
}
