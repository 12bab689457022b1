package com.jalreren.views.util;

import android.app.Activity;

import com.cysabex.tool.TextViewContextListener;
import com.cysabex.tool.TextViewContextListener.TextServerOpenType;

/**
 * 应用自己的链接 "ailiao://标签|参数..." (与场所列表的 serverTag 相同): "open|包名|下载地址" 打开或下载应用,
 * 其他标签 (TextServerOpenType) 打开对应界面, 第一个参数为场景号或网址.
 */
public class CustomProtocolParser {
	static final String SCHEME = "ailiao://";

	/** 是应用自己的链接且已处理时返回 true; 否则 false, 由网页自己加载 */
	public static boolean parse(Activity activity, String url) {
		if (url == null || !url.startsWith(SCHEME)) return false;
		String[] parts = url.substring(SCHEME.length()).split("\\|");
		if (parts.length == 0) return false;
		if (TextServerOpenType.open.toString().equals(parts[0])) {
			TextViewContextListener.StringSlipToOpenApp(parts, activity, 0, null);
			return true;
		}
		TextServerOpenType type = TextViewContextListener.ServerTagConvertAppTag(parts[0]);
		if (type == TextServerOpenType.NONE) return false;
		TextViewContextListener.UIConvertToTarget(activity, type, parts.length > 1 ? parts[1] : null);
		return true;
	}
}
