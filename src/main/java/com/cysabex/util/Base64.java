package com.cysabex.util;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码 (android.util.Base64), 字符串按 UTF-8.
 */
public class Base64 {

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}

	public static String decodeStr(String str, int flags) {
		try {
			return new String(decode(str, flags), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static byte[] encode(byte[] input, int flags) {
		return android.util.Base64.encode(input, flags);
	}

	public static String encodeToString(String str, int flags) {
		try {
			return android.util.Base64.encodeToString(str.getBytes("UTF-8"), flags);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
