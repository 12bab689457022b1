package com.cysabex.control;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cysabex.util.StringUtil;

/**
 * 广告被点: 用浏览器打开当前广告的链接.
 */
class AdClickListener implements View.OnClickListener {
	final AdViewLinearLayout adView;

	AdClickListener(AdViewLinearLayout adView) {
		this.adView = adView;
	}

	@Override
	public void onClick(View v) {
		if (adView.currentAdInfo != null && !StringUtil.StringEmpty(adView.currentAdInfo.adView_link)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adView.currentAdInfo.adView_link));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adView.context.startActivity(intent);
		}
	}
}
