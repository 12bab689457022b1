package com.jalreren.views.pay;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载完 (进度 100) 时显示网页内容.
 */
class WebChromeClientImpl extends WebChromeClient {
	final View_ExchangeCenter view;

	WebChromeClientImpl(View_ExchangeCenter view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
		if (newProgress >= 100) {
			view.showWebContent();
		}
	}
}
