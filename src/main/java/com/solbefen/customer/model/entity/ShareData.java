/*
 * Four strings with getters only. Nothing is checked or defaulted here, so a missing value stays
 * null.
 */
package com.solbefen.customer.model.entity;

/**
 * 活动分享信息：链接、图片、标题与描述
 */
public class ShareData {

    private String shareLink;
    private String shareImage;
    private String shareTitle;
    private String shareDesc;

    public String getShareLink() {
        return shareLink;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
