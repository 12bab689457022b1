/*
 * Shows the photo-failed toast on the capturing activity; PhotoCaptureCallback runs it on the UI
 * thread.
 */
package com.obdario.common.activity;

import com.obdario.control.util.ToastUtil;

class PhotoFailToastRunnable implements Runnable {
    final PhotoCaptureCallback owner;

    PhotoFailToastRunnable(PhotoCaptureCallback callback) {
        this.owner = callback;
    }

    public void run() {
        ToastUtil.getInstance().showBottomToast(this.owner.activity, "拍照失败");
    }
}
