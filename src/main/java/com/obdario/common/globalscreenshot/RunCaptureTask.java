/*
 * Runs as the second step of each capture cycle on the service's handler thread, taking the newest
 * frame from the service's ImageReader and passing it to a new ImageProcessTask.
 */
package com.obdario.common.globalscreenshot;

import android.media.Image;
import android.support.v4.os.AsyncTaskCompat;

/**
 * 获取屏幕图像并交给异步任务处理，没有图像时重新开始
 */
class RunCaptureTask implements Runnable {
    final FloatWindowsService service;

    RunCaptureTask(FloatWindowsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // This returns null until the virtual display has delivered a frame, and rescheduling then
        // retries both setup and reading.
        Image image = service.imageReader.acquireLatestImage();
        if (image == null) {
            service.scheduleCapture();
            return;
        }
        // executeParallel uses the thread-pool executor rather than the serial one.
        AsyncTaskCompat.executeParallel(service.new ImageProcessTask(), image);
    }
}
