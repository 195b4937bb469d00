/*
 * Holds one activity message and its avatar url, read through the two getters.
 */
package com.biz.model.entity;

/**
 * 拼团动态：一条“某某刚刚参团”之类的消息与其头像
 */
public class GroupRunningEntity {

    public String message;
    public String portraitUrl;

    public String getMessage() {
        return message;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
