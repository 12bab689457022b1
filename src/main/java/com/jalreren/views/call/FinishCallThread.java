package com.jalreren.views.call;

/** 结束通话: 稍等让挂断包发出, 再关闭界面 */
class FinishCallThread extends Thread {
	final Calling_Activity activity;

	FinishCallThread(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			// finish now
		}
		activity.releaseLocks(true);
		activity.finish();
	}
}
