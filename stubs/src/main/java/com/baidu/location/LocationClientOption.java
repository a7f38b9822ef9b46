/* Stand-in for the Baidu location SDK's request options (com.baidu.location.LocationClientOption), which no registry serves. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public String addrType = "";
    public int scanSpan;
    public boolean openGps;
    public boolean needAddress;
    public boolean needPoiList;
    public boolean needDescribe;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setAddrType(String addrType) { this.addrType = addrType; this.needAddress = "all".equals(addrType); }
    /**
     * Only stored: LocationClient makes one fix per call, while the SDK repeats fixes every
     * scanSpan ms from 1000 up.
     */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setIsNeedLocationPoiList(boolean needPoiList) { this.needPoiList = needPoiList; }
    public void setIsNeedLocationDescribe(boolean needDescribe) { this.needDescribe = needDescribe; }
}
