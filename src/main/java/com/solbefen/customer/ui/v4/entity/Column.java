/*
 * Read-only holder of one column's id, name and type; it has no setters, and nothing here checks
 * the values.
 */
package com.solbefen.customer.ui.v4.entity;

/**
 * A CMS column of a section (/app/cms/columns): its id, name and type.
 */
public class Column {
    private String columnId;
    private String columnName;
    private String columnType;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }
}
