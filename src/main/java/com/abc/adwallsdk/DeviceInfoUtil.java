package com.abc.adwallsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import java.util.List;

/**
 * 设备信息, 交给广告墙页面. 取不到的项为空字符串.
 */
public class DeviceInfoUtil {
	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** 已安装应用的包名, 以逗号分隔 */
	public static String getInstalledAppList(Context context) {
		StringBuilder sb = new StringBuilder();
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(info.packageName);
		}
		return sb.toString();
	}

	public static String getMac(Context context) {
		return NetUtil.getMacAddress(context);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getSdkVersion(Context context) {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getUserAgent(Context context) {
		try {
			return WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			return Build.MODEL;
		}
	}

	private static WifiInfo wifiInfo(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm != null ? wm.getConnectionInfo() : null;
	}

	public static String getWifiMac(Context context) {
		WifiInfo info = wifiInfo(context);
		return info != null && info.getBSSID() != null ? info.getBSSID() : "";
	}

	public static String getWifiName(Context context) {
		WifiInfo info = wifiInfo(context);
		return info != null && info.getSSID() != null ? info.getSSID() : "";
	}
}
