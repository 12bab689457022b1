package com.jalreren.main;

/** CallLogRefreshListener 的主线程部分 */
class CallLogLoadedRunnable implements Runnable {
	final CallLogRefreshListener listener;

	CallLogLoadedRunnable(CallLogRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onLoaded();
	}
}
