package com.cysabex.control;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 广告网页加载完成后显示网页.
 */
class MyWebChromeClient extends WebChromeClient {
	final AdViewLinearLayout adView;

	MyWebChromeClient(AdViewLinearLayout adView) {
		this.adView = adView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			view.setVisibility(View.VISIBLE);
		}
	}
}
