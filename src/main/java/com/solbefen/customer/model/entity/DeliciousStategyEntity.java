/*
 * Holds one article summary: its code, title, head image address, description and view count, each
 * behind a getter and setter. The string fields read as null until set.
 */
package com.solbefen.customer.model.entity;

public class DeliciousStategyEntity {
    private String raidersCode;
    private String raidersTitle;
    private String headImageUrl;
    private String raiderDesc;
    /**
     * A primitive int, so a count that is never set reads as 0.
     */
    private int viewCount;

    public String getRaidersCode() {
        return raidersCode;
    }

    public void setRaidersCode(String raidersCode) {
        this.raidersCode = raidersCode;
    }

    public String getRaidersTitle() {
        return raidersTitle;
    }

    public void setRaidersTitle(String raidersTitle) {
        this.raidersTitle = raidersTitle;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getRaiderDesc() {
        return raiderDesc;
    }

    public void setRaiderDesc(String raiderDesc) {
        this.raiderDesc = raiderDesc;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
