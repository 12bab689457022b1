package com.jalreren.views.friend;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.GiftUtil;

/**
 * 后台线程: 准备礼物数据 (送礼对话框用).
 */
class GiftLoadListener implements CallBackListener {
	final View_SnsScene_DakaDetail view;

	GiftLoadListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		GiftUtil.initGift();
	}
}
