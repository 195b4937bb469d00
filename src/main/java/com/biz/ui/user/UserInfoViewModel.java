/*
 * Each setter builds a UserEntity holding only the one changed field and passes it to update.
 * update posts it to the server and, on success, copies it onto the user held by UserModel and
 * publishes that user. setAvatar first uploads the image, then takes the same path with the
 * returned address.
 */
package com.biz.ui.user;

import android.arch.lifecycle.MutableLiveData;

import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.model.BaseUploadImageViewModel;
import com.biz.model.UserModel;
import com.biz.model.entity.UserEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;

/**
 * Changes the signed-in user's profile (name, gender, avatar) and keeps the stored user in step.
 */
public class UserInfoViewModel extends BaseUploadImageViewModel {
    private final MutableLiveData<UserEntity> mUserLiveData = new MutableLiveData<>();

    public MutableLiveData<UserEntity> getUserLiveData() {
        return mUserLiveData;
    }

    /**
     * Sends the non-empty fields of changes; on success they are copied onto the stored user.
     */
    public void update(UserEntity changes) {
        // The reply's user body is parsed but not used; only isOk decides the outcome.
        submitRequest(RestRequest.<ResponseJson<UserEntity>>builder()
                .url("/users/updateUserInfo")
                .addBody(changes.toJson())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<UserEntity>>() {
                }.getType())
                .<ResponseJson<UserEntity>>requestJson(), r -> {
            UserEntity user = UserModel.getInstance().getUserEntity();
            // If no user is stored, even a successful reply goes to sendError.
            if (r.isOk() && user != null) {
                changes.changeUserEntity(user);
                UserModel.getInstance().setUserEntity(user);
                // postValue lets this callback publish from a thread other than the main one.
                mUserLiveData.postValue(user);
            } else {
                sendError(r);
            }
        });
    }

    public void setUserName(String name) {
        UserEntity changes = new UserEntity();
        changes.userName = name;
        update(changes);
    }

    public void setSex(String sex) {
        UserEntity changes = new UserEntity();
        changes.sex = sex;
        update(changes);
    }

    /**
     * Uploads the picture, then makes it the avatar.
     */
    public void setAvatar(String imagePath) {
        // The profile change is sent only after the upload returns its address.
        uploadImage(imagePath, uri -> {
            UserEntity changes = new UserEntity();
            changes.portraitUrl = uri;
            update(changes);
        });
    }
}
