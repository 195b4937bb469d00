/*
 * Plain data holder for a column's type, numeric id, code and name.
 */
package com.solbefen.customer.model.entity;

public class CommonColumn {
    public String columnType;
    public long columnId;
    public String columnCode;
    public String columnName;
}
