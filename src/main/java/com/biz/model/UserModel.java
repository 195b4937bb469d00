package com.biz.model;

import android.arch.lifecycle.MutableLiveData;

import com.biz.model.dao.DBHelper;
import com.biz.model.entity.UserEntity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Collections;

/**
 * The signed-in user: kept in the User table so it survives a restart, and published through a
 * LiveData that screens observe for login and logout. Also carries the WeChat auth and pay answers
 * and the push token.
 */
public class UserModel {
    private static UserModel sUserModel;

    private final MutableLiveData<UserEntity> mUserEntityLiveData = new MutableLiveData<>();
    private final MutableLiveData<SendAuth.Resp> mWXAuthLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseResp> mWXPayLiveData = new MutableLiveData<>();
    private UserEntity mUserEntity;
    private String mPushToken;

    public static synchronized UserModel getInstance() {
        if (sUserModel == null) {
            sUserModel = new UserModel();
        }
        return sUserModel;
    }

    private UserModel() {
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
        mUserEntityLiveData.postValue(userEntity);
    }

    public MutableLiveData<UserEntity> getUserEntityLiveData() {
        return mUserEntityLiveData;
    }

    public long getUserId() {
        return mUserEntity == null ? 0 : mUserEntity.userId;
    }

    public boolean isLogin() {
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
}
