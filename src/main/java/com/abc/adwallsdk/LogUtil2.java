package com.abc.adwallsdk;

import android.util.Log;

/**
 * 广告墙 SDK 的日志.
 */
public class LogUtil2 {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void printException(Exception e) {
		Log.w("BeeWall", e);
	}
}
