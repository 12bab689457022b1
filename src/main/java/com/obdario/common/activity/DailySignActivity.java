/*
 * Shows a web page inside a transparent WebView. onCreate reads the page address from the "url"
 * intent extra and calls loadPage, which requests it with token, user id and user-agent headers,
 * turns on JavaScript and exposes this activity to page scripts as "android", so a script can call
 * close() to finish it. handleUrl passes a URL on to UrlSchemeHandler.
 */
package com.obdario.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalreren.R;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

/**
 * 每日签到
 */
public class DailySignActivity extends Activity {

	/**
	 * 签到页面显示地址
	 */
	private String url;

	/**
	 * 显示签到页
	 */
	WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_daily_sign_layout);
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.webView_ad);
		// Clearing both the colour and the background alpha lets whatever lies behind the WebView
		// show through.
		webView.setBackgroundColor(Color.TRANSPARENT); 
		webView.getBackground().setAlpha(0);
		loadPage(url);
	}

	/**
	 * Page JavaScript can call this through the "android" interface registered in loadPage; it
	 * ends the activity.
	 */
	@JavascriptInterface
	public void close() {
		finish();
	}

	/**
	 * 刷新页面
	 */
    @SuppressLint("JavascriptInterface")
    public void loadPage(String url) {
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// Token and user id come from shared preferences under "token" and "userid"; one
		// buildUserAgent value is sent as both X-API-UA and User-Agent.
		extraHeaders.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
		extraHeaders.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		extraHeaders.put("X-API-UA", HttpHelper.buildUserAgent());
		extraHeaders.put("User-Agent", HttpHelper.buildUserAgent());
		webView.loadUrl(url,extraHeaders);
		webView.setFocusable(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);//设置是否支持JavaScript
		webSettings.setSupportZoom(false);//设置是否支持缩放视图

		/**
		 * 给WebView 加入 JavaScript 接口
		 */
		webView.addJavascriptInterface(this, "android");

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置使用缓存的方式
		webSettings.setAllowFileAccess(true);//设置可以访问文件系统
		webSettings.setAppCacheEnabled(false);
		webView.setWebViewClient(new DailySignWebClient(this));
	}

	/**
	 * 处理scheme
	 */
	final boolean handleUrl(String url){
		// Hands the URL to UrlSchemeHandler with this activity as context and returns true
		// whatever the handler does.
		UrlSchemeHandler.handleUrl(url,this);
		return true;
	}
}
