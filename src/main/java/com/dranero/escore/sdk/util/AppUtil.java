package com.dranero.escore.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用是否已安装.
 */
public class AppUtil {
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
