/*
 * A message for the EventBus: every event carries typeStr, and each constructor fills one set of
 * extra fields while the rest stay null or zero. A receiver matches typeStr first and then reads
 * only the fields that its constructor set. There are no setters, so an event does not change
 * after it is posted.
 */
package com.biz.base;

/**
 * EventBus message: a type string, plus a number or a class/keyword string, or the group-buy share
 * fields.
 */
public class EventBusEntity {
    private String typeStr;
    /**
     * Zero when another constructor made the event, so a receiver cannot tell an explicit 0 from
     * no number.
     */
    private int typeNum;
    private String className;
    private String groupBuyId;
    private String activeId;
    private String title;
    private String content;
    private String img;

    public EventBusEntity(String typeStr) {
        this.typeStr = typeStr;
    }

    public EventBusEntity(String typeStr, int typeNum) {
        this.typeStr = typeStr;
        this.typeNum = typeNum;
    }

    public EventBusEntity(String typeStr, String className) {
        this.typeStr = typeStr;
        this.className = className;
    }

    /**
     * The five share fields are stored exactly as given, and null values are kept.
     */
    public EventBusEntity(String typeStr, String groupBuyId, String activeId, String title, String content, String img) {
        this.typeStr = typeStr;
        this.groupBuyId = groupBuyId;
        this.activeId = activeId;
        this.title = title;
        this.content = content;
        this.img = img;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public String getClassName() {
        return className;
    }

    public String getGroupBuyId() {
        return groupBuyId;
    }

    public String getActiveId() {
        return activeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
