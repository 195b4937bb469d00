/*
 * A content column's id, name, description and type, plus a generic raiders payload of type T.
 */
package com.solbefen.customer.model.entity;

public class FindDataEntity<T> {
    public String columnId;
    public String columnName;
    public String columnDesc;
    public String columnType;
    public T raiders;
}
