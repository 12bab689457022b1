// Stand-in for the Huawei push agent's internal logger (obfuscated name e_2, not available
// from a registry): c(tag, msg, t) logs an error through android.util.Log.
package com.huawei.android.pushagent.c.a;

import android.util.Log;

public class e_2 {
    public static void c(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
