/*
 * Holds a depot condition's id, name, default number, texts and fallback page address, and renders
 * its integer distance as text.
 */
package com.solbefen.customer.model.entity;

import java.text.DecimalFormat;

public class DepotConditionDetailEntity {

    public int id;
    public String name;
    public int defaultNumber;
    public String description;
    public String hint;//鞭长莫及提示文字内容
    public String noDepotUrl;//鞭长莫及跳转页面地址

    public int distance;

    public DepotConditionDetailEntity() {
    }


    public String getDistance() {
        return getDistance(distance);
    }

    /**
     * Formats with at most two decimals and no trailing zeros, then appends the unit and a space;
     * an int such as 3 gives "3千米 ".
     */
    private static String getDistance(double distance) {
        DecimalFormat fmt = new DecimalFormat("0.##");
        String ds = fmt.format(distance) + "千米 ";
        return ds;
    }

}
