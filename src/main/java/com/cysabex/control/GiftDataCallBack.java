package com.cysabex.control;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.GiftUtil;

/**
 * 礼物列表的重新获取: 在后台线程取礼物资料 (过期时重新下载), 回到界面线程后按类型重建分页.
 */
class GiftDataCallBack implements CallBackListener {
	final MultiGiftControl control;

	GiftDataCallBack(MultiGiftControl control) {
		this.control = control;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			GiftUtil.getGiftData();
		} else {
			control.initTabs();
		}
	}
}
