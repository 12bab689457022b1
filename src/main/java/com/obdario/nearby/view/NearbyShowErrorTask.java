/*
 * Runnable that shows the callback's content field as an error toast, reading content when run
 * executes, not when the task is created.
 */
package com.obdario.nearby.view;

import com.obdario.control.util.SingleToast;

class NearbyShowErrorTask implements Runnable {
    final NearbyProfileResponseCallback host;

    NearbyShowErrorTask(NearbyProfileResponseCallback callback) {
        this.host = callback;
    }

    @Override
    public void run() {
        SingleToast.showToast(this.host.content);
    }
}
