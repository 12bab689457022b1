package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 大冒险图片: 工作线程下载转盘和指针图, 然后显示 */
class AdventureListener implements CallBackListener {
	final Calling_Activity activity;

	AdventureListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.loadAdventureImages();
			return;
		}
		activity.ShowAndventureProgree(3);
	}
}
