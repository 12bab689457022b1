// Stand-in for the Qiniu PLDroid media streaming SDK's internal logger (obfuscated name e_2,
// not available from a registry). c(..) logs at warning level through android.util.Log.
package com.qiniu.pili.droid.streaming.b;

import android.util.Log;

public class e_2 {
    public void c(String tag, String msg) {
        Log.w(tag, msg);
    }
}
