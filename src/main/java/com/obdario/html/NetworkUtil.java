package com.obdario.html;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;

/**
 * Network state of the device, read from the system services.
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationBase.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** The ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE, ...), -1 without one. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }
}
