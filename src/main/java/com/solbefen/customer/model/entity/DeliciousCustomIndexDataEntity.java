/*
 * Pairs a PresaleColumnRespVo with a bannerList payload whose type T is chosen by the caller.
 */
package com.solbefen.customer.model.entity;

public class DeliciousCustomIndexDataEntity<T> {
    public PresaleColumnRespVo presaleColumnRespVo;
    public T bannerList;
}
