/*
 * Read-only per-type summary. Only content has a setter, so a caller can replace the shown text
 * while type, time and unread count stay as received.
 */
package com.solbefen.customer.model.entity;

/**
 * The message-centre summary of one message type (firstType SYS, CP, ORDER, PT or DZ): the latest
 * message's text and time and how many are unread.
 */
public class MsgCenterEntity {
    private String firstType;
    private String content;
    private long publishTime;
    private int noReadCount;

    public String getFirstType() {
        return firstType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getNoReadCount() {
        return noReadCount;
    }
}
