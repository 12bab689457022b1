// Stand-in for the Nuwa hot-patch library (not available from a registry). Patching rewrites
// the class loader with a dex file, which does not apply here: init and loadPatch leave the app
// unpatched.
package cn.jiajixin.nuwa;

import android.content.Context;

public class Nuwa {
    public static void init(Context context) {
    }

    public static void loadPatch(Context context, String patchPath) {
    }
}
