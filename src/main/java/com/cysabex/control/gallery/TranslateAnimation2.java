package com.cysabex.control.gallery;

/**
 * 纵向移动动画的一步: 已移动的距离为 rate * 开始以来的时间 (记在 animationValue), 直到 duration.
 */
class TranslateAnimation2 implements Runnable {
	final MultiTouchImageView view;
	final float duration;
	final long refTime;
	final float rate;

	TranslateAnimation2(MultiTouchImageView view, float duration, long refTime, float rate) {
		this.view = view;
		this.duration = duration;
		this.refTime = refTime;
		this.rate = rate;
	}

	@Override
	public void run() {
		float elapsed = Math.min(duration, System.currentTimeMillis() - refTime);
		float total = rate * elapsed;
		view.postTranslate(0, total - view.animationValue);
		view.animationValue = total;
		if (elapsed < duration) {
			view.handler.post(this);
		}
	}
}
