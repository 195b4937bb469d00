/*
 * Describes a banner carousel: a content type, the interval between slides and a list of pictures.
 * Each nested PictureInfoVos pairs an image address with a jump type and jump content. It exposes
 * the image address through LogoAble.getLogo, so code written against LogoAble can load it without
 * knowing this class.
 */
package com.solbefen.customer.model.entity;

import com.biz.model.entity.LogoAble;

import java.util.List;

public class BannerApp {
    //    0	bannerContentType		Y	String		图片内容类型
//    1	carouselInterval		Y	Integer		轮播间隔
//    2	pictureInfoVos		Y	Array		图片信息集合
    private String bannerContentType;
    /**
     * A primitive int, so an interval that is never set reads as 0.
     */
    private int carouselInterval;
    /**
     * Stays null until set, and the getter returns it as is, so callers must handle a null list.
     */
    private List<PictureInfoVos> pictureInfoVos;

    public String getBannerContentType() {
        return bannerContentType;
    }

    public void setBannerContentType(String bannerContentType) {
        this.bannerContentType = bannerContentType;
    }

    public int getCarouselInterval() {
        return carouselInterval;
    }

    public void setCarouselInterval(int carouselInterval) {
        this.carouselInterval = carouselInterval;
    }

    public List<PictureInfoVos> getPictureInfoVos() {
        return pictureInfoVos;
    }

    public void setPictureInfoVos(List<PictureInfoVos> pictureInfoVos) {
        this.pictureInfoVos = pictureInfoVos;
    }


    public static class PictureInfoVos implements LogoAble {
        //        0	jumpContent		Y	String		跳转内容
//        1	jumpType		Y	String		跳转方式
//        2	pictureUrl		Y	String		图片地址
        private String jumpContent;
        private String jumpType;
        private String pictureUrl;

        /**
         * Returns pictureUrl, so setPictureUrl also changes what getLogo yields.
         */
        @Override
        public String getLogo() {
            return pictureUrl;
        }

        public String getJumpContent() {
            return jumpContent;
        }

        public void setJumpContent(String jumpContent) {
            this.jumpContent = jumpContent;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }


    }
}
