package com.dranero.escore.sdk.widget;

/**
 * 积分墙的提示文字.
 */
public class SdkTexts {
	public String defaultErrorMessage = "获取数据失败, 请稍后再试";
}
