package com.abc.adwallsdk;

import android.content.Context;
import android.webkit.WebView;

/**
 * 广告墙页面的 WebView: 开启脚本.
 */
public class AdWebView extends WebView {
	public AdWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}
}
