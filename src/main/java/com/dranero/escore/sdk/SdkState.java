package com.dranero.escore.sdk;

import com.dranero.escore.sdk.widget.SdkTexts;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 积分墙 SDK 的状态: 接入的 appId, 初始化状态 (0 未初始化, 1 成功, 3 失败), 提示文字和当前打开的广告.
 */
public class SdkState {
	public static String appId = null;
	public static int initState = 0;
	public static SdkTexts texts = null;
	public static WallInfo currentAd = null;
}
