package com.abc.adwallsdk;

/**
 * SDK 配置: 页面框架的版本 (有新框架时由 DroidView 更新) 和传给页面的密钥 (没有配置).
 */
public class SdkConfig {
	public static String frameworkVersion = "1.0";
	public static String secretKey = "";
}
