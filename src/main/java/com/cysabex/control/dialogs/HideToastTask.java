package com.cysabex.control.dialogs;

/**
 * MyToast 的计时 (每 500 ms): 未超时就再显示一次以保持可见, 超时后 checkTimeout 关闭它.
 * 时长为 0 时一直显示, 直到 Cancal.
 */
public class HideToastTask implements Runnable {
	MyToast myToast;

	public HideToastTask(MyToast myToast) {
		this.myToast = myToast;
	}

	@Override
	public void run() {
		if (!myToast.running || !myToast.checkTimeout()) return;
		if (myToast.toast != null) myToast.toast.show();
		myToast.handler.postDelayed(this, 500);
	}
}
