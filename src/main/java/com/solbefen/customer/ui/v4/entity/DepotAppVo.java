/*
 * Read-only holder of one depot as the discover lists show it. It implements LogoAble by returning
 * its logo, so code that works with LogoAble can show its picture. It nests the depot's coupons
 * and tasting activities as lists.
 */
package com.solbefen.customer.ui.v4.entity;

import com.biz.model.entity.LogoAble;

import java.util.List;

/**
 * A nearby depot as the discover lists show it: where it is, its hours, its distance from the user
 * in metres, and the restaurant coupons and tasting activities it offers.
 */
public class DepotAppVo implements LogoAble {
    private int depotId;
    private String depotCode;
    private String name;
    private String logo;
    private String address;
    private String telPhone;
    /**
     * Opening and closing times are kept as the strings given; nothing here parses or checks them.
     */
    private String beginBusiness;
    private String endBusiness;
    /**
     * Coordinates are doubles; distance is a separate int that comes with the data and is not
     * computed from these here.
     */
    private double depotLatitude;
    private double depotLongitude;
    private int distance;
    /** Value of the coupons still to be claimed, in yuan. */
    private int totalAmount;
    /**
     * Supplied separately from activityList; nothing here derives one from the other.
     */
    private boolean hasActivity;
    private List<RestaurantCouponEntity> couponList;
    private List<DepotActivity> activityList;

    public int getDepotId() {
        return depotId;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getBeginBusiness() {
        return beginBusiness;
    }

    public String getEndBusiness() {
        return endBusiness;
    }

    public double getDepotLatitude() {
        return depotLatitude;
    }

    public double getDepotLongitude() {
        return depotLongitude;
    }

    public int getDistance() {
        return distance;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public boolean isHasActivity() {
        return hasActivity;
    }

    public List<RestaurantCouponEntity> getCouponList() {
        return couponList;
    }

    public List<DepotActivity> getActivityList() {
        return activityList;
    }
}
