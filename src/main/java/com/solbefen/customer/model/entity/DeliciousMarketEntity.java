/*
 * Holds one market column's id, name, content type, description, icon address and plate type. Each
 * value is a string behind a plain getter and setter.
 */
package com.solbefen.customer.model.entity;

/**
 *     columnId	string	栏目ID
 *     columnName	string	栏目名称
 *     contentType	string	栏目类型（ PRODUCT_CONTENT 产品内容 ARTICLE_CONTENT 文章内容 BRAND_CONTENT 品牌内容）
 *     columnDesc	string	栏目描述
 *     iconUrl	string	图标地址
 *     plateType PRESALE预售 DIRECTSALES直销
 */
public class DeliciousMarketEntity {
    private String columnId;
    private String columnName;
    /**
     * No value is checked against the types listed above, so any text given is kept as is.
     */
    private String contentType;
    private String columnDesc;
    private String iconUrl;
    /**
     * Also unchecked; the setter accepts any string, including null.
     */
    private String plateType;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getColumnDesc() {
        return columnDesc;
    }

    public void setColumnDesc(String columnDesc) {
        this.columnDesc = columnDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }
}
