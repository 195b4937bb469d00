/*
 * Holds one region's id and name for a pick list; the constructor leaves index at 0 until a caller
 * sets it.
 */
package com.biz.model.address;

/**
 * One province, city or district in a pick list; index is the level it was picked at (0 province,
 * 1 city, 2 district).
 */
public class AreaInfo {
    public int id;
    public String name;
    public int index;

    public AreaInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
