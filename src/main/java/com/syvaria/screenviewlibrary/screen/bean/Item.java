/*
 * Mutable choice: isChoose starts false and changes only when the field is set.
 */
package com.syvaria.screenviewlibrary.screen.bean;

/**
 * One choice of a filter group and whether it is chosen.
 */
public class Item {
    public String name;
    public boolean isChoose;

    public Item(String name) {
        this.name = name;
    }
}
