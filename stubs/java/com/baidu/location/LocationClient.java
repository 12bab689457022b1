// Stand-in for the Baidu location SDK (not available from a registry).
// The location client: registerLocationListener, setLocOption, start and stop. The positioning
// service cannot be reached here, so a started client delivers no fix.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
    }

    public void stop() {
    }
}
