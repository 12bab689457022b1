package com.cysabex.control.call;

/**
 * 视频请求图标挂上后开始其帧动画.
 */
class VideoRequestAnimationRunner implements Runnable {
	final CallingDownView view;

	VideoRequestAnimationRunner(CallingDownView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.videoAnimation != null) {
			view.videoAnimation.start();
		}
	}
}
