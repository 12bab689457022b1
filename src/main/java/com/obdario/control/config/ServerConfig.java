package com.obdario.control.config;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * Device identity sent with login and register requests, and the server address set on the
 * debug screen (SetIpActivity).
 */
public class ServerConfig {

    public static String getUdid() {
        String id = Settings.Secure.getString(ApplicationBase.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getImei() {
        return DeviceUtils.getDeviceId();
    }

    /** "" when the phone state may not be read. */
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) ApplicationBase.instance.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getServerAddress() {
        return SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("setIp");
    }

    public static String getServerPort() {
        return SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("setIpPort");
    }
}
