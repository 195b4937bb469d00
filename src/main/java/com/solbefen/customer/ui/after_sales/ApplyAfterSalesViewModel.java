/*
 * View model for the after-sales screen. It uploads picked images one at a time and posts the
 * resulting URLs, then saves the request through a POST and posts the server's boolean result. It
 * reads the OSS settings once at construction; each upload needs them all present. A failed or
 * empty upload sends an error and stops the chain, so nothing is posted for that run.
 */
package com.solbefen.customer.ui.after_sales;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;
import android.util.Log;

import com.biz.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.image.upload.UploadImageUtil;
import com.biz.model.InitModel;
import com.biz.model.UserModel;
import com.biz.model.entity.OssConfigEntity;
import com.biz.net.RestRequest;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ApplyAfterSalesViewModel extends BaseViewModel {

    /**
     * Images of the current upload run; walked from the end toward index 0.
     */
    private ArrayList<PickedImage> imageListUri;
    private MutableLiveData<Boolean> applySuccess = new MutableLiveData<>();

    /**
     * How many images of the current run are still to be started; it reaches 0 once the first
     * picked image is started.
     */
    private int imageNumber = 0;
    private List<String> imageList = new ArrayList<>();
    private MutableLiveData<List<String>> uploadImageLiveData = new MutableLiveData<>();
    private OssConfigEntity mOssConfigEntity;

    /**
     * If the init entity is not loaded yet, the config stays null and every upload in this
     * instance reports an error.
     */
    public ApplyAfterSalesViewModel() {
        if (InitModel.getInstance().getInitEntity() != null) {
            mOssConfigEntity = InitModel.getInstance().getInitEntity().ossConfig;
        }
    }

    public MutableLiveData<Boolean> getMutableLiveData() {
        return applySuccess;
    }

    public MutableLiveData<List<String>> getUploadImageLiveData() {
        return uploadImageLiveData;
    }


    /**
     * Missing config, or an empty endpoint, bucket name or key field, reports an error without any
     * request. Otherwise an empty result string is treated as failure too, and only a non-empty
     * URL reaches onNext.
     */
    private void uploadImage(String image, Action1<String> onNext) {
        if (mOssConfigEntity == null
                || TextUtils.isEmpty(mOssConfigEntity.getProductBucketEndpoint())
                || TextUtils.isEmpty(mOssConfigEntity.getProductBucketName())
                || TextUtils.isEmpty(mOssConfigEntity.getAk())
                || TextUtils.isEmpty(mOssConfigEntity.getSk())) {
            sendError(getError(R.string.text_error_upload_image));
        } else {
            submitRequest(
                    UploadImageUtil.upload(image,
                            mOssConfigEntity.getProductBucketEndpoint(),
                            mOssConfigEntity.getProductBucketName(),
                            mOssConfigEntity.getAk(),
                            mOssConfigEntity.getSk(),
                            false)
                    , r -> {
                        if (TextUtils.isEmpty(r)) {
                            sendError(getError(R.string.text_error_upload_image));
                        } else if (onNext != null) {
                            onNext.call(r);
                        }
                    });
        }
    }

    //递归调整接口，图片依次上传
    private void uploadImage(String image) {
        // Decremented before starting, so in the callback a value of 0 means this was the last
        // image. Otherwise imageNumber - 1 is the next index down; with three images the indices
        // go 2, 1, 0.
        imageNumber--;
        uploadImage(image, r -> {
            imageList.add(r);
            if (imageNumber <= 0) {
                Log.i("MYTAG", "imageList==" + imageList);
                uploadImageLiveData.postValue(imageList);
            } else {
                uploadImage(imageListUri.get(imageNumber - 1).getUrl());
            }
        });
    }

    /**
     * The list must hold at least one image, since the first index is size - 1; the fragment calls
     * this only when it has picks.
     */
    public void uploadImage(ArrayList<PickedImage> image) {
        imageListUri = image;
        imageNumber = image.size();
        // A fresh list per run keeps URLs from an earlier run out of this one.
        imageList = new ArrayList<>();
        uploadImage(imageListUri.get(imageNumber - 1).getUrl());
    }

    /**
     * Sends description, image URLs, order code, type and user id as the JSON body. An OK response
     * posts its boolean data, which may itself be false; a non-OK response goes to sendError.
     */
    public void setApplyAfterSales(String content,
                                   List<String> image,
                                   String order,
                                   String type) {

        submitRequest(RestRequest
                        .<ResponseJson<Boolean>>builder()
                        .addBody("description", content)
                        .addBody("images", image)
                        .addBody("orderCode", order)
                        .addBody("type", type)
                        .addBody("userId", UserModel.getInstance().getUserId())
                        .url("/aftermarket/saveAftermarket")
                        .restMethod(RestMethodEnum.POST)
                        .userId(UserModel.getInstance().getUserId())
                        .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                        }.getType())
                        .requestJson()
                , arrayListResponseJson -> {
                    if (arrayListResponseJson.isOk()) {
                        applySuccess.postValue(arrayListResponseJson.data);
                    } else {
                        sendError(arrayListResponseJson);
                    }
                });
    }
}
