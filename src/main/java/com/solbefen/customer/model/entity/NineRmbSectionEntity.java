/*
 * Read-only record of one 9.9-yuan zone item. price and oldPrice are strings, so no arithmetic or
 * formatting is done on them here.
 */
package com.solbefen.customer.model.entity;

/**
 * A "9.9元专区" item: picture, texts and its prices, already formatted as text.
 */
public class NineRmbSectionEntity {
    private String img;
    private String title;
    private String desc;
    private String price;
    private String oldPrice;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }
}
