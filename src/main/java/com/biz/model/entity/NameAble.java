package com.biz.model.entity;

/**
 * 名称接口
 */

public interface NameAble {

    /**
     * 获取名称
     */
    String getName();
}
