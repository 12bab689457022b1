// Stand-in for the Baidu location SDK (not available from a registry).
// Client options: setLocationMode the location mode, coorType the coordinate type, addrType the
// address detail, openGps whether GPS is used.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public String coorType = "gcj02";
    public String addrType;
    public boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }
}
