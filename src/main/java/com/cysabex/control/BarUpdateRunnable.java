package com.cysabex.control;

/**
 * 在角标挂上背景后开始其帧动画.
 */
class BarUpdateRunnable implements Runnable {
	final ChatSwitchUserBar bar;

	BarUpdateRunnable(ChatSwitchUserBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		if (bar.animDrawable != null && !bar.animDrawable.isRunning()) {
			bar.animDrawable.start();
		}
	}
}
