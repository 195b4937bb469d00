/*
 * Plain mutable holder of a filter group's title and its choices; the fields are public and set
 * directly.
 */
package com.syvaria.screenviewlibrary.screen.bean;

import java.util.List;

/**
 * One group of a filter screen: its title and the choices under it.
 */
public class Body {
    public String title;
    public List<Item> items;

    public Body(String title, List<Item> items) {
        this.title = title;
        this.items = items;
    }
}
