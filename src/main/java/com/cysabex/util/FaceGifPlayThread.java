package com.cysabex.util;

import com.milenex.util.Thread_Ext;

/**
 * Plays the GIF faces of a FaceGifHelper (runAnimationLoop) while ThreadKeepRunning.
 */
public class FaceGifPlayThread extends Thread_Ext {
	FaceGifHelper helper;

	public FaceGifPlayThread(FaceGifHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		super.run();
		helper.runAnimationLoop();
	}
}
