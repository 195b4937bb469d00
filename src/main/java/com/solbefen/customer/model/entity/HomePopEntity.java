/*
 * Row model for the tab drop-down; both fields have setters, so rows can be updated in place when
 * the current tab changes.
 */
package com.solbefen.customer.model.entity;

/**
 * One row of the home tab drop-down: the tab's name and whether it is the current tab.
 */
public class HomePopEntity {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
