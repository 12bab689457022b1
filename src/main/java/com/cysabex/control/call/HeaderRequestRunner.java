package com.cysabex.control.call;

/**
 * 真心话硬币动画: 头像挂上后开始播放.
 */
class HeaderRequestRunner implements Runnable {
	final CallingUpView view;

	HeaderRequestRunner(CallingUpView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.truthCoinAnimation != null) {
			view.truthCoinAnimation.start();
		}
	}
}
