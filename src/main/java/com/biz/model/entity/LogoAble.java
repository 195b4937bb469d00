package com.biz.model.entity;

import android.content.Context;

/**
 * Something shown with an image: its image path and the full image address built from it.
 */
public interface LogoAble {
    String getLogo();

    default String getLogoUrl() {
        return LogoAble$$CC.getLogoUrl(this);
    }

    default String getLogoUrl(Context context) {
        return LogoAble$$CC.getLogoUrl(this, context);
    }
}
