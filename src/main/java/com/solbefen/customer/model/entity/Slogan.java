/*
 * Read-only slogan record: an image URL plus jumpType and jumpContent, which together name the tap
 * target.
 */
package com.solbefen.customer.model.entity;

/**
 * The home page's slogan picture and where a tap on it leads.
 */
public class Slogan {
    private String imageUrl;
    private String jumpType;
    private String jumpContent;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpContent() {
        return jumpContent;
    }
}
