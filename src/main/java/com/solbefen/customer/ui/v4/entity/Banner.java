/*
 * Read-only holder of one banner's column id, image URL and jump type and content; it has getters
 * only, and nothing here sets or checks them.
 */
package com.solbefen.customer.ui.v4.entity;

/**
 * A banner picture of a column and where a tap on it leads (jumpType / jumpContent).
 */
public class Banner {
    private String columnId;
    private String imageUrl;
    private String jumpType;
    private String jumpContent;

    public String getColumnId() {
        return columnId;
    }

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
