package com.dranero.escore.sdk.util;

import android.content.Context;

/**
 * 积分墙服务器发给本机的身份 (设置 "escore": sid, uuid); 没登记过时为空字符串.
 */
public class IdentityUtil {
	public static String getUuid(Context context) {
		return context.getSharedPreferences("escore", Context.MODE_PRIVATE).getString("uuid", "");
	}

	public static String getSid(Context context) {
		return context.getSharedPreferences("escore", Context.MODE_PRIVATE).getString("sid", "");
	}
}
