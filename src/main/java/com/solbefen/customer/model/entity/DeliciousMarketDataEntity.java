/*
 * Holds a parent column's id, name and description, with its sub-columns as a payload of
 * caller-chosen type T.
 */
package com.solbefen.customer.model.entity;

public class DeliciousMarketDataEntity<T> {
    public String parentColumnId;
    public String parentColumnName;
    public String parentColumnDesc;
    public T subColumns;
}
