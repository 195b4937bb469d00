/*
 * Serializable so it can travel inside a DepotActivity; its times stay as the strings given, with
 * no parsing or checks here.
 */
package com.solbefen.customer.ui.v4.entity;

import java.io.Serializable;

/**
 * One step of a tasting activity's schedule: its time range and what happens.
 */
public class Procedure implements Serializable {
    private String startTime;
    private String endTime;
    private String content;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }
}
