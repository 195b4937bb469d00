package com.biz.model.entity;

/**
 * 销售的分页
 */
public class SalesPageDataEntity<T> {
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
    public T productListVos;

    /**
     * 当前页有多少个数据
     */
    public int numberOfElements;
}
