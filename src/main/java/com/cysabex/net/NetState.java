/*
 * Reads the active network from ConnectivityManager and turns it into integer codes. These are raw
 * ConnectivityManager types, a call-oriented code, and a generation code (1 wifi, 2 3G, 3 2G, 4
 * other, 6 4G). The generation code is cached in PhoneCurrentNetType; CurrentNetType refreshes it
 * on demand, is3GOr4GNetType also overwrites it, and currentNetTypeString turns it into a label.
 * lastNetType keeps the previous raw type so UpdateNetLastNetTypeAndCheck can report changes. Most
 * methods read AppSetting.ThisApplication, so it must be set before they run.
 */
package com.cysabex.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cysabex.init.AppSetting;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetState {
    /**
     * Cached generation code from getCurrentNetType; 0 means not read yet or no network, so
     * CurrentNetType queries again while it is 0.
     */
    public static int PhoneCurrentNetType = 0;//1:wifi,2:3G

    /**
     * Raw type of the last available network, with -10 meaning none seen yet or the network was
     * lost.
     */
    static int lastNetType = -10;

    /**
     * Returns true on the first available network, on a change of raw type, and on every call
     * while no network is available, since that branch resets to -10 and reports a change each
     * time. Example: wifi then wifi gives true, false; wifi then mobile gives true, true.
     */
    public static boolean UpdateNetLastNetTypeAndCheck() {
        boolean isChanged = false;
        Context ctx = AppSetting.ThisApplication;
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable()) {
            int NetType = netInfo.getType();
            if (lastNetType != -10) {
                if (lastNetType != NetType) {
                    isChanged = true;
                    lastNetType = NetType;
                }
            } else {
                lastNetType = NetType;
                isChanged = true;
            }
        } else {
            lastNetType = -10;
            isChanged = true;
        }

        return isChanged;
    }

    /**
     * True only when the active network's raw type is wifi.
     */
    public static boolean CheckWifiNetWork() {
        return GetNetWorkType() == ConnectivityManager.TYPE_WIFI;
    }

    //-1：未连接，0:2/3G，1:wifi
    public static int GetNetWorkType() {
        int type = -1;
        Context ctx = AppSetting.ThisApplication;
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        if (netInfo != null)
            type = netInfo.getType();

        return type;
    }

    /**
     * Returns "" when the active network is not wifi. Otherwise it returns the first non-loopback
     * address in interface enumeration order, from whichever interface holds it. It returns null
     * if no such address exists or enumeration fails.
     */
    public static String GetWifiIp(Context context) {
        StringBuilder sb = new StringBuilder();
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            sb.append(inetAddress.getHostAddress().toString());
                            return sb.toString();
                        }
                    }
                }
            } catch (SocketException ex) {
                return null;
            }
            return null;
        }
        return "";
    }

    public static boolean CheckNetConnection() {
        return CheckNetConnection(false);
    }

    /**
     * Without the flag, an available network is enough; with showDialog true the network must also
     * be connected. The flag changes nothing else here.
     */
    public static boolean CheckNetConnection(boolean showDialog) {
        Context ctx = AppSetting.ThisApplication;
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        boolean isNetState = true;
        if (netInfo == null || !netInfo.isAvailable())
            isNetState = false;
        else if (showDialog)
            isNetState = netInfo != null && netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED;

        return isNetState;
    }

    /**
     * Reads the system only when the cache is 0 or isNew is true; otherwise it returns the cached
     * code.
     */
    public static int CurrentNetType(boolean isNew) {
        if (PhoneCurrentNetType == 0 || isNew) {
            PhoneCurrentNetType = getCurrentNetType();
        }
        return PhoneCurrentNetType;
    }

    public static String currentNetTypeString(boolean isnew) {
        // Codes without a case, including 0 and 4, fall through to the default "WIFI".
        String str = "WIFI";
        switch (CurrentNetType(isnew)) {
            case 3:
                str = "2G";
                break;
            case 2:
                str = "3G";
                break;
            case 6:
                str = "4G";
                break;
        }
        return str;
    }

    /**
     * 0:未知网络,1:wifi,2：3G,3：GPRS,5：其他
     */
    public static int CheckPhoneCallNetType() {
        // The mobile code comes from ApnManager's APN id, read first from the network's extra info
        // and, if that gives 0, from its fallback. Ids 3, 1 and 2 map to 2, 3 and 4, and any other
        // id maps to 5. Networks that are neither wifi nor mobile also give 5, and no available
        // network gives 0.
        Context ctx = AppSetting.ThisApplication;
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        int type = 0;
        if (netInfo != null && netInfo.isAvailable()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 1;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                String strApn = netInfo.getExtraInfo();
                int apnId = 0;
                apnId = ApnManager.getCurrentApnInUse(strApn);
                if (apnId == 0) {
                    apnId = ApnManager.getCurrentApnInUseToType();
                }

                if (apnId == 3) {
                    type = 2;//3G
                } else if (apnId == 1) {
                    type = 3;//GPRS
                } else if (apnId == 2) {
                    type = 4;
                } else {
                    type = 5;
                }
            } else {
                type = 5;
            }
        }
        return type;
    }

    /*0:未定义，1：wifi，2：3G，3：2G，4:其他 6:4G*/
    public static int getCurrentNetType() {
        // The result is not written into PhoneCurrentNetType; only CurrentNetType stores it.
        // Networks that are neither wifi nor mobile give 4.
        Context ctx = AppSetting.ThisApplication;
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        int type = 0;
        if (netInfo != null && netInfo.isAvailable()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 1;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // LTE counts as 4G. Any mobile subtype not listed
                // here, including newer ones, counts as 3G.
                int netType = netInfo.getSubtype();
                // GPRS, EDGE, CDMA and unknown subtypes are grouped as 2G (code 3).
                if (netType == TelephonyManager.NETWORK_TYPE_GPRS || netType == TelephonyManager.NETWORK_TYPE_EDGE
                        || netType == TelephonyManager.NETWORK_TYPE_CDMA || netType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    type = 3;//GPRS
                } else if (netType != TelephonyManager.NETWORK_TYPE_LTE) {
                    type = 2;//3G ;
                } else {
                    type = 6;//4G
                }
            } else {
                type = 4;
            }
        }
        return type;
    }


    /**
     * Unlike getCurrentNetType, this does not check availability. On a true result it writes 6 for
     * LTE, or 2 for other non-2G subtypes, into PhoneCurrentNetType; a false result leaves the
     * cache unchanged.
     */
    public static boolean is3GOr4GNetType() {
        Context ctx = AppSetting.ThisApplication;
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int netType = netInfo.getSubtype();
            if (netType == TelephonyManager.NETWORK_TYPE_LTE) {
                NetState.PhoneCurrentNetType = 6;//4G(13)
                return true;
            } else {
                if (netType != TelephonyManager.NETWORK_TYPE_GPRS && netType != TelephonyManager.NETWORK_TYPE_EDGE && netType != TelephonyManager.NETWORK_TYPE_CDMA && netType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    NetState.PhoneCurrentNetType = 2;//3G
                    return true;
                }
            }
        }
        return false;
    }
}
