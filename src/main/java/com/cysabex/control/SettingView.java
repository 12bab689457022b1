package com.cysabex.control;

/**
 * Setting_ItemList 各行回调 ViewCallBack 时的事件代码.
 */
public class SettingView {
	/** 一行被点, 参数为该行的 itemType */
	public static final int FUNILLBACK = 1;
}
