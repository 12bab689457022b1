package com.jalreren.views.call;

/** 在主线程: 0 刷新状态图标, 1 关进度框 */
class CallUiRunnable implements Runnable {
	final Calling_Activity activity;
	final int what;

	CallUiRunnable(Calling_Activity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void run() {
		if (what == 0) {
			activity.updateCallStateImage();
		} else {
			try {
				activity.GetProgreeDialogs().dismiss();
			} catch (Exception e) {
				// already closed
			}
		}
	}
}
