/*
 * Read-only record of one quick-entry button: column id, name, a columnType code such as
 * HOME_ICON03, and the icon URL.
 */
package com.solbefen.customer.model.entity;

/**
 * One quick-entry button of the home page; columnType (HOME_ICON01..08) says which zone it opens.
 */
public class HomeNavEntity {
    private String columnId;
    private String columnName;
    private String columnType;
    private String iconUrl;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
