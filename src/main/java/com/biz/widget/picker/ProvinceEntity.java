/*
 * A plain holder with public fields and no logic, so each node of the reply's JSON maps straight
 * onto id, name and children.
 */
package com.biz.widget.picker;

import java.util.List;

/**
 * One region of the picker's tree as the server sends it: a province, whose children are its
 * cities, whose children are their districts. Districts have no children.
 */
public class ProvinceEntity {
    public int id;
    public String name;
    public List<ProvinceEntity> children;
}
