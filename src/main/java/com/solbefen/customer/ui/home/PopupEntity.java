/*
 * Holds a popup advert's image address and tap target; with only getters, its fields stay null
 * unless something outside the class sets them.
 */
package com.solbefen.customer.ui.home;

/**
 * The advert a home popup shows (/app/cms/popup/info, /app/cms/firstLogin/popup/info): its picture
 * and where a tap on it leads.
 */
public class PopupEntity {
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
