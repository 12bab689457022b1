/*
 * Cancels every page navigation and hands the URL text after the first "=" to the activity's
 * uiHandler as message 1001.
 */
package com.obdario.match.activity;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrerel.tools.StringUtil;

/**
 * 拦截网页跳转，取出链接中 "=" 之后的参数交给界面处理
 */
class UrlInterceptClient extends WebViewClient
{
	final BoySearchingActivity activity;

	UrlInterceptClient(BoySearchingActivity baseactivity)
	{
		super();
		activity = baseactivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (!StringUtil.stringEmpty(url)) {
			// For example, "a?id=7" yields "7"; with no "=", indexOf gives -1 and the whole URL is
			// sent.
			String param = url.substring(url.indexOf("=") + 1, url.length());
			Message msg = new Message();
            msg.what = 1001;
			msg.obj = param;
			activity.uiHandler.sendMessage(msg);
			return true;
		}
		return true;
	}

}
