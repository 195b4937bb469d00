/*
 * Read-only record of one presale card item. Apart from columnId, which a caller can attach
 * afterwards, no field has a setter.
 */
package com.solbefen.customer.model.entity;

/**
 * One presale of the home page's "美味定制" card. Prices are in fen; remainTime is the time left
 * in the current stage, in milliseconds.
 */
public class DeliciousCustomEntity {
    private int presaleId;
    private String presaleStageStatus;
    /**
     * Example: 90000 means one minute and thirty seconds left in the stage.
     */
    private long remainTime;
    private int quantity;
    private String imgeUrl;
    private String showTitle;
    /**
     * In fen, like salePrice: 1990 stands for 19.90 yuan.
     */
    private int purchasePrice;
    private int salePrice;
    private String columnId;

    public int getPresaleId() {
        return presaleId;
    }

    public String getPresaleStageStatus() {
        return presaleStageStatus;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getImgeUrl() {
        return imgeUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
