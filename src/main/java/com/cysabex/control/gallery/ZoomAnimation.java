package com.cysabex.control.gallery;

/**
 * 缩放动画的一步: 按开始以来的时间把缩放推进到 referenceScale + scaleIncrement * 时间, 直到 duration.
 */
class ZoomAnimation implements Runnable {
	final MultiTouchImageView view;
	final float duration;
	final long refTime;
	final float referenceScale;
	final float scaleIncrement;
	final float x;
	final float y;

	ZoomAnimation(MultiTouchImageView view, float duration, long refTime, float referenceScale, float scaleIncrement, float x, float y) {
		this.view = view;
		this.duration = duration;
		this.refTime = refTime;
		this.referenceScale = referenceScale;
		this.scaleIncrement = scaleIncrement;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		float elapsed = Math.min(duration, System.currentTimeMillis() - refTime);
		view.zoomTo(referenceScale + scaleIncrement * elapsed, x, y);
		if (elapsed < duration) {
			view.handler.post(this);
		}
	}
}
