// Stand-in for the Baidu location SDK (not available from a registry).
// The location listener.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
