/*
 * Immutable holder for one banner page: all four values are fixed by the constructor, and
 * getXBannerUrl hands the banner only imageUrl.
 */
package com.solbefen.customer.model.entity;

/**
 * One page of the home XBanner: the picture shown and where a tap leads. The second constructor
 * argument is a fallback picture address the caller passes; it is kept but never loaded.
 */
public class CustomBannerInfo {
    private final String imageUrl;
    private final String fallbackUrl;
    private final String jumpType;
    private final String jumpContent;

    /**
     * The order is image, fallback, jump type, jump content; swapping the first two arguments
     * would show the fallback picture.
     */
    public CustomBannerInfo(String imageUrl, String fallbackUrl, String jumpType, String jumpContent) {
        this.imageUrl = imageUrl;
        this.fallbackUrl = fallbackUrl;
        this.jumpType = jumpType;
        this.jumpContent = jumpContent;
    }

    public String getXBannerUrl() {
        return imageUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpContent() {
        return jumpContent;
    }
}
