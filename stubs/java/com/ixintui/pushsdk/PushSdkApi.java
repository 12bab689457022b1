// Stand-in for the ixintui push SDK (not available from a registry). The push service cannot be
// reached, so registering has no effect and no push arrives.
package com.ixintui.pushsdk;

import android.content.Context;

public class PushSdkApi {
    public static void register(Context context, int appId, String channel, String version) {
    }
}
