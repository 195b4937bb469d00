/*
 * Plain holder for an agreement's title, column id and text, with a getter and a setter for each
 * field and no logic of its own; no constructor sets the fields, so each stays null until it is
 * set.
 */
package com.biz.model.entity;

/**
 * 协议实体类
 */
public class ProtocolInfo {

    /**
     * 标题
     */
    private String protocolTitle;
    /**
     * 栏目ID
     */
    private String columnId;

    /**
     * 协议内容
     */
    private String protocolText;

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public void setProtocolText(String protocolText) {
        this.protocolText = protocolText;
    }
}
