package com.jalreren.main;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;

/** checkUpdateAndShare: update the invitation text/image (logic thread), then the handler (3) closes the progress and shares. */
class InvertUpdateListener implements CallBackListener {
	final ActivitySetting activity;

	InvertUpdateListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		try {
			AppData.UpdateInvertMessage();
		} finally {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
