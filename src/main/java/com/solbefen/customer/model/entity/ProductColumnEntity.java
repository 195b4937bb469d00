/*
 * Describes one content column: code, name, content type, carousel interval, a media list, and a
 * products value whose type T the caller chooses.
 */
package com.solbefen.customer.model.entity;

import java.util.ArrayList;

public class ProductColumnEntity<T> {

    /**
     * columnCode : 21
     * columnName : 21
     * contentType : PRODUCT
     * products : []
     */
    public String columnCode;
    public String columnName;
    public String contentType;
    public int carouselInterval;
    public T products;
    public ArrayList<MultiMediaInfo> multiMediaInfo;
}
