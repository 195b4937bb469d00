package com.biz.model.entity;

import com.biz.application.BaseApplication;
import com.biz.glide.GlideImageLoader;
import com.biz.ui.R;
import com.biz.util.PriceUtil;

/**
 * Shared default implementations of ProductAble methods, called explicitly by implementing
 * classes.
 */
public abstract class ProductAble$$CC {
    public static String getLogoUrl(ProductAble _this) {
        // A null logo becomes an empty path. The resize parameter asks the image service for a
        // 350-pixel-wide version.
        return GlideImageLoader.getOssProductImageUri(_this.getLogo() == null ? "" : _this.getLogo()) + "?x-oss-process=image/resize,w_350";
    }

    public static CharSequence getPriceString(ProductAble _this) {
        // Two integer sizes passed to PriceUtil, differing from the coloured variant below, which
        // uses 16 for both.
        return PriceUtil.formatRMBStyle(_this.getPrice(), 14, 18);
    }

    public static CharSequence getPriceString(ProductAble _this, int color) {
        return PriceUtil.formatRMBStyle(_this.getPrice(), 16, 16, color);
    }

    public static CharSequence getOldPriceString(ProductAble _this) {
        return PriceUtil.formatRMB(_this.getOldPrice());
    }

    public static String getProductSpec(ProductAble _this) {
        // Prefixes the spec with a localized label. getSpec in ProductEntity never returns null,
        // so "null" is not appended.
        return BaseApplication.getAppContext().getString(R.string.text_sepc) + _this.getSpec();
    }
}
