/*
 * Runnable that shows the callback's content field as a toast; content is read when run executes,
 * not when the task is created.
 */
package com.obdario.nearby.view;

import com.obdario.control.util.SingleToast;

class NearbyShowContentTask implements Runnable {
    final NearbyProfileResponseCallback host;

    NearbyShowContentTask(NearbyProfileResponseCallback callback) {
        this.host = callback;
    }

    @Override
    public void run() {
        SingleToast.showToast(this.host.content);
    }
}
