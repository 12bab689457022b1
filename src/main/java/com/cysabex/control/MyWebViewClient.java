package com.cysabex.control;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 广告网页中的链接用浏览器打开, 不在广告位里跳转.
 */
class MyWebViewClient extends WebViewClient {
	final AdViewLinearLayout adView;

	MyWebViewClient(AdViewLinearLayout adView) {
		this.adView = adView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adView.context.startActivity(intent);
		return true;
	}
}
