/*
 * Configures WebView settings. Both methods point the app cache at a private cache directory of
 * the application, then enable DOM storage and the app cache. initWebView also keeps scrollbars
 * from fading.
 */
package com.cysabex.phone;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebFrom_7 implements SystemPlatform$WebInit {

	@Override
	public void initWebView(WebView webView, Context context) {
		 // The directory comes from the application context, so every WebView set up here shares
		 // one cache location.
		 String appCachePath = context.getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath();
		 WebSettings s =webView.getSettings();
		 s.setAppCachePath(appCachePath);
		 //允许系统缓存标示,在用户网络状态断开的情况下,还可以读出浏览器已浏览过的内容.
		 s.setDomStorageEnabled(true); 
		 s.setAppCacheEnabled(true);
		 //设置滚动条不自动隐藏
		 webView.setScrollbarFadingEnabled(false);
	}

	@Override
	public void initWebView_ToMain(WebView webView, Context context) {
		String appCachePath = context.getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath();
		 WebSettings s =webView.getSettings();
		 s.setAppCachePath(appCachePath);
		 //允许系统缓存标示,在用户网络状态断开的情况下,还可以读出浏览器已浏览过的内容.
		 s.setDomStorageEnabled(true); 
		 s.setAppCacheEnabled(true);
	}

}
