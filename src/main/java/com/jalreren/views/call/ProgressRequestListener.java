package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** sendProgressRequest 的请求: 完成后主线程关进度框 */
class ProgressRequestListener implements CallBackListener {
	final Calling_Activity activity;

	ProgressRequestListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) return;
		activity.runOnUiThread(new CallUiRunnable(activity, 1));
	}
}
