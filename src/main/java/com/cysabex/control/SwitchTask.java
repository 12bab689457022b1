package com.cysabex.control;

import java.util.TimerTask;

/**
 * 轮播计时到: 在界面线程上切换到下一条广告.
 */
class SwitchTask extends TimerTask {
	final AdViewLinearLayout adView;

	SwitchTask(AdViewLinearLayout adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		adView.handler.sendEmptyMessage(0);
	}
}
