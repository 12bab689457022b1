package com.cysabex.control.crop;

/**
 * Background part of showing the bitmap: when it is done, the crop rectangle is set up on the
 * main thread (LoadCompleteRunnable).
 */
class ProgressRunnable implements Runnable {
	CropPhoto activity;

	ProgressRunnable(CropPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(activity.loadCompleteRunnable);
	}
}
