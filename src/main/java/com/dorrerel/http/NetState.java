package com.dorrerel.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.calmevik.dorrerel.sua.Pjsua;
import com.obdario.control.init.ApplicationBase;

/**
 * The network the phone is on, for requests and for the SIP stack.
 */
public class NetState {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager conn = (ConnectivityManager) ApplicationBase.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn == null ? null : conn.getActiveNetworkInfo();
    }

    public static boolean checkNetConnection() {
        NetworkInfo netInfo = activeNetwork();
        return netInfo != null && netInfo.isAvailable();
    }

    /** The network type the SIP stack takes (Pjsua.NETWORK_TYPE_*). */
    public static int checkPhoneCallNetType() {
        NetworkInfo netInfo = activeNetwork();
        if (netInfo == null || !netInfo.isAvailable()) {
            return Pjsua.NETWORK_TYPE_NONE;
        }
        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (netInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return Pjsua.NETWORK_TYPE_2G;
                default:
                    return Pjsua.NETWORK_TYPE_3G_ON;
            }
        }
        return Pjsua.NETWORK_TYPE_WIFI;
    }

    /** The type to hand the SIP stack after a network change. */
    public static int netWorkChange() {
        return checkPhoneCallNetType();
    }
}
