package com.jalreren.utils;

import android.os.Build;

/** 系统版本判断 */
public final class SystemVersionUtil {
	private SystemVersionUtil() {
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= 16;
	}

	public static boolean hasJellyBeanMR1() {
		return Build.VERSION.SDK_INT >= 17;
	}

	public static boolean hasJellyBeanMR2() {
		return Build.VERSION.SDK_INT >= 18;
	}

	public static boolean hasKitKat() {
		return Build.VERSION.SDK_INT >= 19;
	}
}
