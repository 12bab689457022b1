// Stand-in for the Meizu push SDK (not available from a registry). The push service is not
// present, so registering has no effect and no registration status arrives.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
