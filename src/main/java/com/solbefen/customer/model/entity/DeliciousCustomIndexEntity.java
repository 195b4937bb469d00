/*
 * Holds one pre-sale item for display: stage status, end time, remaining time and quantity, image
 * and title, product logo and name, and two prices. Every field sits behind a plain getter and
 * setter that neither derives nor checks anything. A field therefore reads as null or 0 until its
 * setter runs.
 */
package com.solbefen.customer.model.entity;

/**
 * presaleId	number	预售编号
 * remainTime	number	剩余时间
 * quantity	number	剩余数量
 * imgeUrl	string	产品图片
 * showTitle	string	标题
 * purchasePrice	number	预售价格
 * salePrice	number	销售价格
 * endDateTime		Long		预售结束时间
 */


public class DeliciousCustomIndexEntity {
    /**
     * Kept as free text; no stage value is checked here.
     */
    private String presaleStageStatus;
    /**
     * endDateTime and remainTime are stored independently; neither setter updates the other, so
     * they can disagree.
     */
    private long endDateTime;
    private long remainTime;
    private int quantity;
    private String imgeUrl;
    private String showTitle;
    /**
     * An int, while the time fields are long.
     */
    private int presaleId;
    private String productLogo;
    private String productShowName;
    /**
     * Both prices are ints, stored and returned unscaled and unformatted.
     */
    private int purchasePrice;
    private int salePrice;

    public String getPresaleStageStatus() {
        return presaleStageStatus;
    }

    public void setPresaleStageStatus(String presaleStageStatus) {
        this.presaleStageStatus = presaleStageStatus;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getImgeUrl() {
        return imgeUrl;
    }

    public void setImgeUrl(String imgeUrl) {
        this.imgeUrl = imgeUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public int getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(int presaleId) {
        this.presaleId = presaleId;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }
}
