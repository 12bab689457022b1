package com.dranero.escore.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dranero.escore.sdk.SdkState;

/**
 * 网页类广告: 打开 SdkState.currentAd 的 ad_url.
 */
public class WebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		if (SdkState.currentAd != null) {
			webView.loadUrl(SdkState.currentAd.ad_url);
		}
	}
}
