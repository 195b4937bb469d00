/*
 * Lets anything with an image path give the full image address: both default methods pass
 * getLogo() to GlideImageLoader.getOssProductImageUri, one also passing a Context.
 */
package com.biz.model.entity;

import android.content.Context;

import com.biz.glide.GlideImageLoader;

/**
 * Something shown with an image: its image path and the full image address built from it.
 */
public interface LogoAble {
    String getLogo();

    default String getLogoUrl() {
        return GlideImageLoader.getOssProductImageUri(getLogo());
    }

    default String getLogoUrl(Context context) {
        return GlideImageLoader.getOssProductImageUri(getLogo(), context);
    }
}
