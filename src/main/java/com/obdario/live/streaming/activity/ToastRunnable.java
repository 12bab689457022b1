/*
 * Holds a message and shows it through SingleToast.showToast when run, so the toast can be posted
 * to another thread.
 */
package com.obdario.live.streaming.activity;

import com.obdario.control.util.SingleToast;

class ToastRunnable implements Runnable {
    final String message;

    ToastRunnable(CapStreamingActivity capstreamingactivity, String s) {
        message = s;
    }

    public void run() {
        SingleToast.showToast(message);
    }
}
