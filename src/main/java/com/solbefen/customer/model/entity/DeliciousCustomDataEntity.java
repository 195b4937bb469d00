/*
 * Generic column holder with id, name, content type and description, plus a presales payload of
 * caller-chosen type T.
 */
package com.solbefen.customer.model.entity;

public class DeliciousCustomDataEntity<T> {
    public String columnId;
    public String columnName;
    public String contentType;
    public String columnDesc;
    public T presales;
}
