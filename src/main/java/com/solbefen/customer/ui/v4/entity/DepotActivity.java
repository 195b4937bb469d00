/*
 * Carries one tasting activity between screens; being Serializable, it and its Procedure steps can
 * be put into an Intent or Bundle. Only distance can be changed after it is filled.
 */
package com.solbefen.customer.ui.v4.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A depot's tasting activity: price, places taken of all places, time window in milliseconds, and
 * the user's own state (recordStatus 1 may sign up, 3 signed up, 4 full). isNeedPay 1 is a paid
 * sign-up, 0 a free one.
 */
public class DepotActivity implements Serializable {
    private int id;
    private String activityCode;
    private String activityName;
    private String depotCode;
    private String address;
    private float activityAmount;
    private float originalAmount;
    private long startTime;
    private long endTime;
    private int receiveSum;
    private int allSum;
    private int recordStatus;
    /**
     * An int flag rather than a boolean, so callers compare it with 1 or 0.
     */
    private int isNeedPay;
    private String useRuleDesc;
    /**
     * For the object to serialize, this list and its Procedure items must be serializable;
     * Procedure implements Serializable.
     */
    private List<Procedure> procedures;
    /**
     * The only field with a setter, so a caller can fill it in or replace it after the rest is
     * loaded.
     */
    private int distance;

    public int getId() {
        return id;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public String getAddress() {
        return address;
    }

    public float getActivityAmount() {
        return activityAmount;
    }

    public float getOriginalAmount() {
        return originalAmount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getReceiveSum() {
        return receiveSum;
    }

    public int getAllSum() {
        return allSum;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getIsNeedPay() {
        return isNeedPay;
    }

    public String getUseRuleDesc() {
        return useRuleDesc;
    }

    public List<Procedure> getProcedures() {
        return procedures;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
