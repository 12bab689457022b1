package com.obdario.pushlib;

import android.content.Context;
import android.os.Build;

import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers the device with the vendor push service (Xiaomi or Meizu). The receivers in
 * pushlib.xm and pushlib.mz keep the registration id in regId, which login and share send as the
 * device's push token.
 */
public class PushHelper {
    public static String regId;

    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    private static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
    private static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";

    private static PushHelper instance;

    public static synchronized PushHelper getInstance() {
        if (instance == null) {
            instance = new PushHelper();
        }
        return instance;
    }

    public void registerPush(Context context) {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            MiPushClient.registerPush(context.getApplicationContext(), XIAOMI_APP_ID, XIAOMI_APP_KEY);
        } else if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            PushManager.register(context.getApplicationContext(), MEIZU_APP_ID, MEIZU_APP_KEY);
        }
    }
}
