package com.jalreren.wxapi;

import java.security.MessageDigest;

/**
 * 微信支付签名用的工具.
 */
public class Util {
	/** 字符串 (UTF-8) 的 SHA-1, 小写十六进制; 出错时为 null. */
	public static String sha1(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
