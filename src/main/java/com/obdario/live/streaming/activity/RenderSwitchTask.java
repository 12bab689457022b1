/*
 * Posted by ConferenceStartCallback on success. On the UI thread, it passes the RTC surface view
 * and the camera preview to switchRenderView.
 */
package com.obdario.live.streaming.activity;

class  RenderSwitchTask implements Runnable {
    final ConferenceStartCallback callback;

    RenderSwitchTask(ConferenceStartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.streamingManager.switchRenderView(callback.activity.videoWindow.getRTCSurfaceView(),  callback.activity.cameraPreview);
    }
}
