package com.AlsaLia.net.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 引擎的小工具.
 */
public class EngineUtil {
	/** 地址最后一段 (去掉查询串) 作文件名 */
	public static String getFileName(String url) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return query >= 0 ? name.substring(0, query) : name;
	}

	public static boolean isConnectingInternet() {
		ConnectivityManager cm = (ConnectivityManager) Engine.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
