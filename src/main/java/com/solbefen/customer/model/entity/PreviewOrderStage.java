/*
 * Stage row model with public fields plus getters: name is the stage label and content its text.
 */
package com.solbefen.customer.model.entity;

/**
 * One payment stage of a preview order (deposit, balance) with its text.
 */
public class PreviewOrderStage {
    public String name;
    public String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
