/*
 * Parcelable bundle of settings for a web page: title, version, user id, target URL, share-scene
 * name, image and description, a code and message, and two flag strings. The parcel constructor
 * and writeToParcel handle the same eleven strings in one fixed order, and CREATOR rebuilds
 * instances through that constructor. mShareHelper is not written to the parcel, so a copy rebuilt
 * from a Parcel has it null. A new instance starts with four fields as empty strings and the rest
 * null.
 */
package com.biz.ui.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.share.ShareHelper;

public class WebConfig implements Parcelable {
    /**
     * Not parcelled; a receiver of a rebuilt WebConfig must set it again before use.
     */
    private ShareHelper mShareHelper;

    /**
     * Only these four default to empty strings; a setter can still store null, and
     * writeString/readString carry null through unchanged.
     */
    private String title = "";
    private String version = "";
    private String userId = "";
    private String isAppShareBtn = "";
    private String targetUrl;
    private String scenesName;
    private String scenesImage;
    private String scenesDesc;
    private String code;
    private String message;
    private String isUserCilck;

    public WebConfig() {
    }

    /**
     * Reads must match writeToParcel position by position. isAppShareBtn comes after message here,
     * not where it is declared, because that is where the writer puts it. Any new field must sit
     * at the same index in both methods, or every later field would be read into the wrong slot.
     */
    protected WebConfig(Parcel in) {
        title = in.readString();
        version = in.readString();
        userId = in.readString();
        targetUrl = in.readString();
        scenesName = in.readString();
        scenesImage = in.readString();
        scenesDesc = in.readString();
        code = in.readString();
        message = in.readString();
        isAppShareBtn = in.readString();
        isUserCilck = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(version);
        dest.writeString(userId);
        dest.writeString(targetUrl);
        dest.writeString(scenesName);
        dest.writeString(scenesImage);
        dest.writeString(scenesDesc);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(isAppShareBtn);
        dest.writeString(isUserCilck);
    }

    @Override
    public int describeContents() {
        // Zero because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static field to rebuild instances. newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel in) {
            return new WebConfig(in);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getScenesName() {
        return scenesName;
    }

    public void setScenesName(String scenesName) {
        this.scenesName = scenesName;
    }

    public String getScenesImage() {
        return scenesImage;
    }

    public void setScenesImage(String scenesImage) {
        this.scenesImage = scenesImage;
    }

    public String getScenesDesc() {
        return scenesDesc;
    }

    public void setScenesDesc(String scenesDesc) {
        this.scenesDesc = scenesDesc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsAppShareBtn() {
        return isAppShareBtn;
    }

    public void setIsAppShareBtn(String isAppShareBtn) {
        this.isAppShareBtn = isAppShareBtn;
    }

    public String getIsUserCilck() {
        return isUserCilck;
    }

    public void setIsUserCilck(String isUserCilck) {
        this.isUserCilck = isUserCilck;
    }

    /**
     * The helper is kept only in memory on this object, unlike the string fields.
     */
    public ShareHelper getmShareHelper() {
        return mShareHelper;
    }

    public void setmShareHelper(ShareHelper mShareHelper) {
        this.mShareHelper = mShareHelper;
    }
}
