/*
 * Runnable posted 5 ms into each capture cycle; it calls startCapture so the virtual display
 * exists before RunCaptureTask reads a frame.
 */
package com.obdario.common.globalscreenshot;

/**
 * 开始的时候启动虚拟显示
 */
class StartCaptureTask  implements  Runnable{
    final FloatWindowsService service;

    StartCaptureTask(FloatWindowsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.startCapture();
    }
}
