/*
 * View model that uploads an image using the product bucket settings read from InitModel once, at
 * construction. It passes the resulting string to a callback or posts it to LiveData. Missing
 * settings or an empty result become an upload error sent through the base class.
 */
package com.biz.model;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.biz.base.BaseViewModel;
import com.biz.image.upload.UploadImageUtil;
import com.biz.model.entity.OssConfigEntity;
import com.biz.ui.R;

import rx.Observable;
import rx.functions.Action1;

public class BaseUploadImageViewModel extends BaseViewModel {

    private MutableLiveData<String> uploadImageLiveData = new MutableLiveData<>();
    private OssConfigEntity mOssConfigEntity;

    public BaseUploadImageViewModel() {
        // If init data has not loaded yet, the config stays null, and because it is never read
        // again every upload from this instance fails with the error.
        if (InitModel.getInstance().getInitEntity() != null) {
            mOssConfigEntity = InitModel.getInstance().getInitEntity().ossConfig;
        }
    }

    public MutableLiveData<String> getUploadImageLiveData() {
        return uploadImageLiveData;
    }

    public void uploadImage(String imagePath, Action1<String> onNext) {
        // All four settings must be non-empty before an upload is attempted.
        if (mOssConfigEntity == null || TextUtils.isEmpty(mOssConfigEntity.getProductBucketEndpoint()) ||
                TextUtils.isEmpty(mOssConfigEntity.getProductBucketName()) || TextUtils.isEmpty(mOssConfigEntity.getAk()) ||
                TextUtils.isEmpty(mOssConfigEntity.getSk())) {
            sendError(getError(R.string.text_error_upload_image));
        } else {
            Observable<String> observable = UploadImageUtil.upload(imagePath,
                    mOssConfigEntity.getProductBucketEndpoint(),
                    mOssConfigEntity.getProductBucketName(),
                    mOssConfigEntity.getAk(),
                    mOssConfigEntity.getSk(),
                    false);
            // submitRequest comes from BaseViewModel, and the lambda receives the upload result.
            submitRequest(observable, r -> {
                // An empty result is treated as a failed upload, not a success.
                if (TextUtils.isEmpty(r)) {
                    sendError(getError(R.string.text_error_upload_image));
                } else {
                    // A null callback is allowed, in which case the result is dropped.
                    if (onNext != null) {
                        onNext.call(r);
                    }
                }
            });
        }
    }

    public void uploadImage(String imagePath) {
        uploadImage(imagePath, r -> {
            // postValue may be called from any thread, and if several posts happen before the main
            // thread runs, observers see only the latest value.
            uploadImageLiveData.postValue(r);
        });
    }
}
