/*
 * Holds a column id and its protocol text, each behind a getter and setter; both read as null
 * until set.
 */
package com.solbefen.customer.model.entity;

public class ApplyMsgBean {
    private String columnId;
    private String protocolText;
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
