/*
 * Defines the raw accessors a product must supply and builds display values from them in default
 * methods. Prices come from getPrice and getOldPrice as ints and are formatted by PriceUtil. The
 * spec line joins a string resource prefix to getSpec, and the logo URL passes getLogo through
 * GlideImageLoader. Implementers supply only raw values, so editing a default changes the display
 * of every product that relies on it.
 */
package com.biz.model.entity;

import com.biz.application.BaseApplication;
import com.biz.glide.GlideImageLoader;
import com.biz.ui.R;
import com.biz.util.PriceUtil;

import java.util.List;

/**
 * 类描述：商品接口
 */

public interface ProductAble {

    /**
     * 获取价格字符串
     */
    default CharSequence getPriceString() {
        return PriceUtil.formatRMBStyle(getPrice(), 14, 18);
    }

    /**
     * 获取指定颜色的价格字符串
     */
    default CharSequence getPriceString(int color) {
        return PriceUtil.formatRMBStyle(getPrice(), 16, 16, color);
    }

    /**
     * 获取旧的价格字符串
     */
    default CharSequence getOldPriceString() {
        return PriceUtil.formatRMB(getOldPrice());
    }

    /**
     * 获取商品规格
     */
    default String getProductSpec() {
        return BaseApplication.getAppContext().getString(R.string.text_sepc) + getSpec();
    }

    /**
     * 获取商品id
     */
    String getProductId();

    /**
     * 获取商品编码
     */
    String getProductCode();


    /**
     * 获取商品LOGO
     */
    String getLogo();

    /**
     * 获取商品LOGO链接
     */
    default String getLogoUrl() {
        // A null logo becomes an empty string before the lookup, and the appended query asking the
        // image service to resize to width 350 is added in every case.
        return GlideImageLoader.getOssProductImageUri(getLogo() == null ? "" : getLogo()) + "?x-oss-process=image/resize,w_350";
    }

    /**
     * 获取商品显示名称
     */
    String getName();

    /**
     * 获取商品售价
     */
    int getPrice();

    /**
     * 获取商品价格，市场价
     */
    int getOldPrice();

    /**
     * 获取商品购物车数量
     */
    int getCartCount();

    /**
     * 获取商品仓库编码
     */
    String getDepotCode();

    /**
     * 获取商品参团人数
     */
    String getPeopleNumString();

    /**
     * 获取商品规格
     */
    String getSpec();

    /**
     * 获取商品描述
     */
    String getDes();

    /**
     * 获取商品标签列表
     */
    List<String> getTagList();

    /**
     * 获取商品库存
     */
    long getQuantity();

    /**
     * 获取商品主图
     */
    List<String> getBanner();

    /**
     * 获取商品介绍
     */
    List<String> getIntro();

    /**
     * 是否促销
     */
    boolean isPromotion();

    /**
     * 是否无货
     */
    boolean isNoProduct();

    /**
     * 是否支持满赠
     */
    boolean getGiftWithCoupon();
}
