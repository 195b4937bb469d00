/*
 * Plain holder for one message: text, title, a second type code with its display text, a publish
 * time and attached info. Each field has a getter and setter that store and return the value with
 * no checks or conversion.
 */
package com.solbefen.customer.model.entity;

public class OtherMsgEntity {
    private String text;
    private String secondTypeText;
    private String secondType;
    /**
     * Kept as a raw long with no unit conversion here, so callers decide how to read it.
     */
    private long publishTime;
    /**
     * Null until setAttachInfo is called.
     */
    private MessageAttachInfo attachInfo;
    private String title;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSecondTypeText() {
        return secondTypeText;
    }

    public void setSecondTypeText(String secondTypeText) {
        this.secondTypeText = secondTypeText;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public MessageAttachInfo getAttachInfo() {
        return attachInfo;
    }

    public void setAttachInfo(MessageAttachInfo attachInfo) {
        this.attachInfo = attachInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
