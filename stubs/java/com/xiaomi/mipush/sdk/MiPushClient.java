// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// The push service is not present: registering has no effect and no command result arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
