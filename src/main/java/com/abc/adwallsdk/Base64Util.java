package com.abc.adwallsdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 字符串的 Base64 编码 (UTF-8, 不换行).
 */
public class Base64Util {
	public static String encode(String text) throws UnsupportedEncodingException {
		return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
	}
}
