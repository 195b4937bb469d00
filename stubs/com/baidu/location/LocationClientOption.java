/* Stand-in for the Baidu location SDK (com.baidu.location), which no registry here serves: what a
 * LocationClient reports. The stand-in heeds only setIsNeedAddress (the city) and
 * setIsNeedLocationDescribe (the address text); there is no GPS, timeout or mode to set. */
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    boolean needLocationDescribe;

    public enum LocationMode {
        Battery_Saving
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setTimeOut(int timeOut) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
