package com.cysabex.control.call;

import android.os.SystemClock;

/**
 * 编码线程: 传输进行中时每 previewIntervalMs 取一次新的预览帧交给视频编码器; previewActive 清除后退出,
 * 并置 threadIdle 让 stopVideoPerforming 继续. (编码器是替身, 帧被丢弃, 见 com.milenex.vp.codec.)
 */
class EncodeThread implements Runnable {
	final VideoPreviewSurfaceView view;

	EncodeThread(VideoPreviewSurfaceView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int lastIndex = view.frameIndex;
		try {
			while (view.previewActive) {
				if (view.frameIndex != lastIndex) {
					lastIndex = view.frameIndex;
					view.timestamp += view.timestampIncrement;
				}
				SystemClock.sleep(view.previewIntervalMs);
			}
		} finally {
			view.threadIdle = true;
		}
	}
}
