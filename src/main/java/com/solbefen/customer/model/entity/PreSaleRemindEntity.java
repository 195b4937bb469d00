/*
 * Holds one pre-sale reminder for a product: ids and code, title, image, follower count, two
 * prices, a start time with a text form, quantity, a presale id and two flags. Every setter stores
 * its value unchanged and every getter returns it as stored.
 */
package com.solbefen.customer.model.entity;

public class PreSaleRemindEntity {
    private int remindId;//预售提醒ID
    private long productId;//商品ID
    private String productCode;//商品编码
    private String showTitle;//商品标题
    private String logo;//商品图片
    private int peopleNum;//关注人数
    private boolean alive;
    /**
     * The price is a whole number of fen per the note, so 1990 stands for 19.90 in the main
     * currency unit; format it before showing it.
     */
    private long showPrice;//商品现价，单位:分
    /**
     * Stored as a raw long with no unit conversion here; startTimeDec is a separate text field and
     * is not derived from this value.
     */
    private long startTime;//预售开始时间
    private String startTimeDec;//预售开始时间描述
    private int quantity;//预售提醒商品数量
    private int presaleId;//预售提醒商品的预售Id
    /**
     * The getter is isLadder() and the setter is setLadder(), so in bean-style terms this flag is
     * the property ladder, not isLadder.
     */
    private boolean isLadder;
    /**
     * sellPrice sits alongside showPrice with no code relating them, and neither setter checks
     * range or unit.
     */
    private long sellPrice;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(int presaleId) {
        this.presaleId = presaleId;
    }

    public int getRemindId() {
        return remindId;
    }

    public void setRemindId(int remindId) {
        this.remindId = remindId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public long getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(long showPrice) {
        this.showPrice = showPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeDec() {
        return startTimeDec;
    }

    public void setStartTimeDec(String startTimeDec) {
        this.startTimeDec = startTimeDec;
    }

    public boolean isLadder() {
        return isLadder;
    }

    public void setLadder(boolean ladder) {
        isLadder = ladder;
    }

    public long getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(long sellPrice) {
        this.sellPrice = sellPrice;
    }
}
