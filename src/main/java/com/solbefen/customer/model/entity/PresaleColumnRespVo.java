/*
 * Groups pre-sale items into three lists by stage (initial, starting and finished), each a list of
 * DeliciousCustomIndexEntity with a getter and setter.
 */
package com.solbefen.customer.model.entity;

import java.util.List;

public class PresaleColumnRespVo {

    private List<DeliciousCustomIndexEntity> initPresales;
    private List<DeliciousCustomIndexEntity> statrtingPresales;
    private List<DeliciousCustomIndexEntity> finishedPresales;


    /**
     * Each getter returns the stored list itself, or null if it was never set, so callers should
     * check for null before iterating.
     */
    public List<DeliciousCustomIndexEntity> getInitPresales() {
        return initPresales;
    }

    public void setInitPresales(List<DeliciousCustomIndexEntity> initPresales) {
        this.initPresales = initPresales;
    }

    public List<DeliciousCustomIndexEntity> getStatrtingPresales() {
        return statrtingPresales;
    }

    public void setStatrtingPresales(List<DeliciousCustomIndexEntity> statrtingPresales) {
        this.statrtingPresales = statrtingPresales;
    }

    public List<DeliciousCustomIndexEntity> getFinishedPresales() {
        return finishedPresales;
    }

    public void setFinishedPresales(List<DeliciousCustomIndexEntity> finishedPresales) {
        this.finishedPresales = finishedPresales;
    }
}
