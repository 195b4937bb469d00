/*
 * Wrapper for a banner column: the column's id, name, type, content type and duration, with the
 * banner payload in a field whose type T is chosen by the caller.
 */
package com.solbefen.customer.model;

public class NewDataEntity<T> {
    public String columnId;
    public String columnName;
    public long duration;
    public String columnType;
    public String contentType;
    /**
     * getHomeBanners fills T with an ArrayList of HomeBanners.
     */
    public T banners;//轮播图
}
