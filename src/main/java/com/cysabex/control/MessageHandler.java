package com.cysabex.control;

import android.os.Handler;
import android.os.Message;

import com.cysabex.dal.DB_AdViewInfoData$MyAdView_Info;

/**
 * 广告位的界面消息: 0 切换到下一条广告并安排下一次切换 (暂停时不切换), 1 停止轮播,
 * 2 在网页中打开 obj 给出的链接.
 */
class MessageHandler extends Handler {
	final AdViewLinearLayout adView;

	MessageHandler(AdViewLinearLayout adView) {
		this.adView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			int count = adView.getCount();
			if (adView.adState != 1 || count == 0) {
				return;
			}
			int index = adView.switchCount % count;
			DB_AdViewInfoData$MyAdView_Info info = adView.getItem(index);
			adView.currentAdInfo = info;
			// 网页广告在网页中显示, 其余为第三方平台的横幅.
			adView.showAdBanner(info.adView_web == 1 ? 0 : index + 1);
			adView.scheduleSwitch(true);
			break;
		case 1:
			adView.StopAdViewSwitch();
			break;
		case 2:
			adView.webView.loadUrl((String) msg.obj);
			break;
		}
	}
}
