package com.biz.model.entity;

import android.content.Context;

import com.biz.glide.GlideImageLoader;

/**
 * Shared default implementations of LogoAble methods, called explicitly by implementing classes.
 */
public abstract class LogoAble$$CC {
    public static String getLogoUrl(LogoAble _this) {
        return GlideImageLoader.getOssProductImageUri(_this.getLogo());
    }

    public static String getLogoUrl(LogoAble _this, Context context) {
        return GlideImageLoader.getOssProductImageUri(_this.getLogo(), context);
    }
}
