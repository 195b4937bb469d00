package com.biz.model.entity;

import java.util.List;

/**
 * 类描述：商品接口
 */

public interface ProductAble {

    /**
     * 获取价格字符串
     */
    CharSequence getPriceString();

    /**
     * 获取指定颜色的价格字符串
     */
    CharSequence getPriceString(int color);

    /**
     * 获取旧的价格字符串
     */
    CharSequence getOldPriceString();

    /**
     * 获取商品规格
     */
    String getProductSpec();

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
    String getLogoUrl();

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
