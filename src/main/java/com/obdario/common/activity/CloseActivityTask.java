/*
 * Runnable that, when run, finishes the SystemRedPacketShowActyivity it was built with.
 */
package com.obdario.common.activity;

class CloseActivityTask implements Runnable {
    final SystemRedPacketShowActyivity activity;

    CloseActivityTask(SystemRedPacketShowActyivity systemRedPacketShowActyivity) {
        this.activity = systemRedPacketShowActyivity;
    }

    public void run() {
        this.activity.finish();
    }
}
