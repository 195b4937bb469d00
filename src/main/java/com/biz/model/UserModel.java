/*
 * Keeps the signed-in user in one place. The singleton's constructor loads the stored row from the
 * User table. setUserEntity replaces that row and posts the new value, or null on sign-out, to
 * observers. getUserId feeds the current id into every request built by post and userPost. Login
 * calls wrapped in signIn store the returned user only on an ok answer with a positive userId; the
 * others hand the answer back for the caller to act on. The last login account lives in
 * SharedPreferences, while the WeChat answers and the push token live only in memory.
 */
package com.biz.model;

import android.arch.lifecycle.MutableLiveData;

import com.biz.application.BaseApplication;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.dao.DBHelper;
import com.biz.model.entity.ProtocolInfo;
import com.biz.model.entity.UserEntity;
import com.biz.net.RestRequest;
import com.biz.util.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Type;
import java.util.Collections;

import rx.Observable;

/**
 * The signed-in user: kept in the User table so it survives a restart, and published through a
 * LiveData that screens observe for login and logout. Also carries the WeChat auth and pay answers
 * and the push token, and sends the account requests (login, binding, passwords, logout).
 */
public class UserModel {
    /**
     * Gson needs the full generic type, which erasure removes from a class literal, so the
     * anonymous TypeToken subclass captures ResponseJson<UserEntity>; userPost uses it to parse
     * login answers.
     */
    private static final Type USER = new TypeToken<ResponseJson<UserEntity>>() {
    }.getType();
    /**
     * The same for answers whose data is not read; used by post and changeNewPassword.
     */
    private static final Type ANY = new TypeToken<ResponseJson<Object>>() {
    }.getType();
    /** SharedPreferences file and key of the account that last logged in on this phone. */
    private static final String LOGIN_USER_FILE = "LoginUser";
    private static final String LOGIN_USER_KEY = "account";

    /**
     * Made on the first getInstance call; the synchronized getter keeps two threads from building
     * two instances that each query the table.
     */
    private static UserModel sUserModel;

    private final MutableLiveData<UserEntity> mUserEntityLiveData = new MutableLiveData<>();
    private final MutableLiveData<SendAuth.Resp> mWXAuthLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseResp> mWXPayLiveData = new MutableLiveData<>();
    /**
     * In-memory copy of the stored user; null means signed out, and getUserId then reports 0.
     */
    private UserEntity mUserEntity;
    /**
     * Held only in memory, so it is empty after a restart until setPushToken is called again.
     */
    private String mPushToken;

    public static synchronized UserModel getInstance() {
        if (sUserModel == null) {
            sUserModel = new UserModel();
        }
        return sUserModel;
    }

    private UserModel() {
        // Reads the persisted user so the session survives a restart; setUserEntity keeps at most
        // one row, so the first one is the signed-in user.
        UserEntity[] users = DBHelper.getInstance().getUserDao().query();
        if (users != null && users.length > 0) {
            mUserEntity = users[0];
        }
    }

    public UserEntity getUserEntity() {
        return mUserEntity;
    }

    /**
     * Stores the user in place of any earlier one (null signs out) and tells the observers.
     */
    public void setUserEntity(UserEntity userEntity) {
        // Every earlier row is deleted before the insert, so this path leaves at most one user in
        // the table and the constructor's users[0] is the latest.
        UserEntity[] old = DBHelper.getInstance().getUserDao().query();
        if (old != null && old.length > 0) {
            java.util.List<UserEntity> list = new java.util.ArrayList<>();
            Collections.addAll(list, old);
            DBHelper.getInstance().getUserDao().deleteAll(list);
        }
        if (userEntity != null) {
            DBHelper.getInstance().getUserDao().insert(userEntity);
        }
        mUserEntity = userEntity;
        // postValue can be called from any thread, such as a network callback in signIn, and hands
        // the value to observers on the main thread; a null value tells them the user signed out.
        mUserEntityLiveData.postValue(userEntity);
    }

    public MutableLiveData<UserEntity> getUserEntityLiveData() {
        return mUserEntityLiveData;
    }

    public long getUserId() {
        // 0 stands for nobody signed in and is also the id sent with requests made while signed
        // out.
        return mUserEntity == null ? 0 : mUserEntity.userId;
    }

    public boolean isLogin() {
        // A stored user whose id is not positive also counts as signed out.
        return getUserId() > 0;
    }

    public String getMobile() {
        return mUserEntity == null ? null : mUserEntity.mobile;
    }

    public String getPushToken() {
        return mPushToken;
    }

    public void setPushToken(String pushToken) {
        mPushToken = pushToken;
    }

    public MutableLiveData<SendAuth.Resp> getWXAuthLiveData() {
        return mWXAuthLiveData;
    }

    public MutableLiveData<BaseResp> getWXPayLiveData() {
        return mWXPayLiveData;
    }

    /**
     * Ends the session on the server (fire and forget) and signs the user out here.
     */
    public void loginOut() {
        // post reads the user id while building the request, before setUserEntity(null) below
        // clears it, so the request still carries the old id; the empty handlers ignore both the
        // answer and any error.
        if (isLogin()) {
            post("/users/loginOut").requestJson().subscribe(r -> {
            }, e -> {
            });
        }
        setUserEntity(null);
    }

    /**
     * Password login; a successful answer signs the user in.
     */
    public static Observable<ResponseJson<UserEntity>> login(String account, String password, String pushToken) {
        // Wrapped in signIn, so subscribing also stores the user when the answer is ok and names a
        // positive userId.
        return signIn(userPost("/users/login").addBody("account", account)
                .addBody("password", password).addBody("deviceToken", pushToken));
    }

    /**
     * SMS-code login, registering the phone when it has no account yet; the callers sign the user
     * in (data.isPasswordExit tells whether the account has a password).
     */
    public static Observable<ResponseJson<UserEntity>> smsLogin(String mobile, String smsCode, String pushToken) {
        return userPost("/users/smsLogin").addBody("mobile", mobile).addBody("smsCode", smsCode)
                .addBody("deviceToken", pushToken).requestJson();
    }

    /**
     * WeChat login with the auth code; an account not yet bound to a phone answers userId <= 0
     * with its openid and unionid, and the callers sign a bound one in.
     */
    public static Observable<ResponseJson<UserEntity>> loginByWeiXin(String code, String pushToken) {
        return userPost("/users/loginByWeiXin").addBody("code", code).addBody("deviceToken", pushToken)
                .requestJson();
    }

    /**
     * Binds the WeChat account to a phone checked by SMS code; signs the bound account in.
     */
    public static Observable<ResponseJson<UserEntity>> bindingMobile(String mobile, String smsCode, String pushToken,
                                                                     String openid, String unionid) {
        return signIn(userPost("/users/bindingMobile").addBody("mobile", mobile).addBody("smsCode", smsCode)
                .addBody("deviceToken", pushToken).addBody("openid", openid).addBody("unionid", unionid));
    }

    /** The first password of the signed-in account bound through WeChat. */
    public static Observable<ResponseJson<Object>> resetWeiXinPassword(String password) {
        return post("/users/resetWeiXinPassword").addBody("password", password).requestJson();
    }

    /** The first password of the signed-in account registered by SMS. */
    public static Observable<ResponseJson<Object>> changeFirstPassword(String password) {
        return post("/users/changeFirstPassword").addBody("password", password).requestJson();
    }

    /** Forgotten password: the account (userId from the code check) gets a new one. */
    public static Observable<ResponseJson<Object>> changeNewPassword(String password, String smsCode, String userId) {
        // Built without post(), so no request userId is attached; the account is named by the
        // userId body field instead.
        return RestRequest.<ResponseJson<Object>>builder().url("/users/changeNewPassword")
                .restMethod(RestMethodEnum.POST).setToJsonType(ANY).addBody("userId", userId)
                .addBody("password", password).addBody("smsCode", smsCode).requestJson();
    }

    /** The signed-in user's new password, with the code sent to their phone. */
    public static Observable<ResponseJson<Object>> changePassword(String password, String smsCode) {
        return post("/users/changePassword").addBody("password", password).addBody("smsCode", smsCode)
                .requestJson();
    }

    /** A boss sets the password of one of their accounts, with the code sent to the boss's phone. */
    public static Observable<ResponseJson<Object>> changeBossPassword(String account, String password, String smsCode) {
        return post("/users/changeBossPassword").addBody("account", account).addBody("password", password)
                .addBody("smsCode", smsCode).requestJson();
    }

    /** Moves the signed-in account to a new phone, with the new phone's and the old phone's codes. */
    public static Observable<ResponseJson<Object>> upBindMobile(String newMobile, String smsCode, String oldSmsCode) {
        return post("/users/upBindMobile").addBody("mobile", newMobile).addBody("smsCode", smsCode)
                .addBody("oldSmsCode", oldSmsCode).requestJson();
    }

    public static Observable<ResponseJson<ProtocolInfo>> protocolInfo(String columnType) {
        // A GET whose columnType is sent as a public parameter rather than in a body; its own
        // TypeToken types the answer as ProtocolInfo.
        return RestRequest.<ResponseJson<ProtocolInfo>>builder().url("/app/cms/protocol/info")
                .addPublicPara("columnType", columnType).restMethod(RestMethodEnum.GET)
                .userId(getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<ProtocolInfo>>() {
                }.getType()).requestJson();
    }

    /** Feedback as the JSON object {suggest, images, contact}. */
    public static Observable<ResponseJson<Object>> feedback(String json) {
        // The whole JSON string becomes the body rather than one named field.
        return post("/users/feedback").addBody(json).requestJson();
    }

    /** A cooperation request. */
    public static Observable<ResponseJson<Object>> crop(String phone, String name, String desc) {
        return post("/users/cooperation").addBody("mobile", phone).addBody("name", name)
                .addBody("description", desc).requestJson();
    }

    /** The account that last logged in on this phone, "" when none. */
    public static Observable<String> getLoginUser() {
        // fromCallable defers the preferences read until subscription, so it runs on whatever
        // scheduler the subscriber picks.
        return Observable.fromCallable(() -> SharedPreferencesUtil.get(BaseApplication.getAppContext(),
                LOGIN_USER_FILE, LOGIN_USER_KEY));
    }

    public static Observable<String> saveLoginUser(String account) {
        // Nothing is written until subscription; the saved account is emitted back so the call can
        // be chained.
        return Observable.fromCallable(() -> {
            SharedPreferencesUtil.set(BaseApplication.getAppContext(), LOGIN_USER_FILE, LOGIN_USER_KEY, account);
            return account;
        });
    }

    /**
     * Shared POST setup: attaches the current user id at build time (0 when signed out) and parses
     * the answer as ResponseJson<Object>.
     */
    private static RestRequest<ResponseJson<Object>> post(String url) {
        return RestRequest.<ResponseJson<Object>>builder().url(url).restMethod(RestMethodEnum.POST)
                .userId(getInstance().getUserId()).setToJsonType(ANY);
    }

    /**
     * Like post, but the answer is parsed as ResponseJson<UserEntity> for the login calls.
     */
    private static RestRequest<ResponseJson<UserEntity>> userPost(String url) {
        return RestRequest.<ResponseJson<UserEntity>>builder().url(url).restMethod(RestMethodEnum.POST)
                .userId(getInstance().getUserId()).setToJsonType(USER);
    }

    /** Sends the request and signs in the account a successful answer names. */
    private static Observable<ResponseJson<UserEntity>> signIn(RestRequest<ResponseJson<UserEntity>> request) {
        // doOnNext stores the user as a side effect of each answer, so nothing is stored unless
        // someone subscribes. An answer that is not ok, has no data or has userId <= 0 passes
        // through unchanged and leaves the session alone.
        return request.<ResponseJson<UserEntity>>requestJson().doOnNext(r -> {
            if (r.isOk() && r.data != null && r.data.userId > 0) {
                getInstance().setUserEntity(r.data);
            }
        });
    }
}
