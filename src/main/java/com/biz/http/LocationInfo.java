package com.biz.http;

/**
 * Position and address of the user's location.
 */
public class LocationInfo {
    public double lat;//经纬度信息
    public double lon;//经纬度信息
    public long cityId;//城市ID
    public String cityName;
    public String address;//详细地址 XX省XX市XX区XX街道
}
