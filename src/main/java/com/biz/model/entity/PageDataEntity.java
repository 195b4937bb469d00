/*
 * One page of a paged result: page number, page size, overall totals, this page's item count, and
 * the generic content.
 */
package com.biz.model.entity;

public class PageDataEntity<T> {
    /**
     * 当前是第几页
     */
    public int number;

    /**
     * 每页条数
     */
    public int size;

    /**
     * 总条数
     */
    public int totalElements;

    /**
     * 总页数
     */
    public int totalPages;

    /**
     * 内容
     */
    public T content;

    /**
     * 当前页有多少条
     */
    public int numberOfElements;
}
