/*
 * Read-only record of an untitled module item: three strings with getters only.
 */
package com.solbefen.customer.model.entity;

/**
 * An untitled home module item (card "自取名称"): picture, title and description.
 */
public class NoTitleModelEntity {
    private String img;
    private String title;
    private String desc;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
