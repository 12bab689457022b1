package com.cysabex.control.call;

import android.hardware.Camera;

/**
 * 摄像头的预览帧: 传输进行中时把最新一帧复制到 frameBuffer, 由编码线程取走.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {
	final VideoPreviewSurfaceView view;

	PreviewFrameCallback(VideoPreviewSurfaceView view) {
		this.view = view;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!view.previewActive || data == null || view.frameBuffer == null) {
			return;
		}
		synchronized (view.frameBuffer) {
			System.arraycopy(data, 0, view.frameBuffer, 0, Math.min(data.length, view.frameBuffer.length));
			view.frameIndex++;
		}
	}
}
