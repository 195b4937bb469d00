/*
 * Paging counters and column metadata for one home content column; the class holds no field of
 * type T.
 */
package com.solbefen.customer.model.entity;

public class HomeMarketCustom<T> {
          public int size;
          /**
           * 内容栏目ID
           */
          public String columnCode;
          /**
           * 内容栏目名字
           */
          public String columnName;
          public int number;
          /**
           * 轮播间隔时长,单位秒
           */
          public int carouselInterval;
          public int totalPages;
          public int numberOfElements;
          public String contentType;
          public int totalElements;
}
