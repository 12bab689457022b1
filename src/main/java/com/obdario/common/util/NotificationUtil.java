package com.obdario.common.util;

import android.content.Context;

/**
 * Whether the user lets the app show notifications.
 */
public class NotificationUtil {

    private static final NotificationUtil instance = new NotificationUtil();

    public static NotificationUtil getInstance() {
        return instance;
    }

    public boolean isNotificationEnabled(Context context) {
        return DeviceUtils.isNotificationEnabled(context);
    }
}
