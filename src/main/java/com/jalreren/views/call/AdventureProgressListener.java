package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 大冒险请求 (参数 1 开始, 2 继续): 工作线程准备图片, 主线程关进度框并显示 */
class AdventureProgressListener implements CallBackListener {
	final Calling_Activity activity;

	AdventureProgressListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.loadAdventureImages();
			return;
		}
		try {
			activity.GetProgreeDialogs().dismiss();
		} catch (Exception e) {
			// already closed
		}
		activity.showAdventureLayout(1, true);
	}
}
