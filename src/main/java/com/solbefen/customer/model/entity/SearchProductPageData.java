/*
 * Generic page wrapper whose content type T is chosen by the caller, next to count and paging
 * fields.
 */
package com.solbefen.customer.model.entity;

public class SearchProductPageData<T> {


    public int totalPages;
    public int totalElements;
    public int size;
    public int number;
    public int numberOfElements;
    public T content;

}
