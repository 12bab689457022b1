/*
 * WebView setup contract, implemented by WebFrom_7 and handed out by SystemPlatform.GetWebView.
 */
package com.cysabex.phone;

import android.content.Context;
import android.webkit.WebView;

public interface SystemPlatform$WebInit
{
	//初始化WebView
	public void initWebView(WebView webView,Context context);
	//显示主页面首次初始化WebView
	public void initWebView_ToMain(WebView webView,Context context);
}
