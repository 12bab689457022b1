package com.jalreren;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 启动画面: Main 已启动, 稍后关闭 LoadUI.
 */
public class StartupThread extends Thread {
	static final long SHOW_TIME = 1000;
	Activity loadUI;

	public StartupThread(Activity loadUI) {
		this.loadUI = loadUI;
	}

	@Override
	public void run() {
		SystemClock.sleep(SHOW_TIME);
		loadUI.finish();
	}
}
