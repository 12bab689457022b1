package com.cysabex.control;

import android.os.Looper;
import android.os.SystemClock;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 延时启动的广告位: 在后台线程等一秒后载入广告数据 (本地缓存和服务器), 界面线程的回调无事可做.
 */
class CallBackHandler implements CallBackListener {
	final AdViewLinearLayout adView;

	CallBackHandler(AdViewLinearLayout adView) {
		this.adView = adView;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			SystemClock.sleep(1000);
			adView.initData();
		}
	}
}
