// Stand-in for the Baidu location SDK (obfuscated names; not available from a registry).
// Client options: a(mode) the location mode, a_5 the coordinate type, b the address detail,
// n whether GPS is used.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public String a_5 = "gcj02";
    public String b;
    public boolean n;

    public void a(LocationMode mode) {
    }
}
