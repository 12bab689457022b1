/*
 * Shows the stored message through SingleToast on whichever thread runs this task. Callers post it
 * to the UI thread.
 */
package com.obdario.live.streaming.activity;

import com.obdario.control.util.SingleToast;

class ShowToastRunnable implements Runnable {
    final String message;

    ShowToastRunnable(CapStreamingPKActivity capStreamingPKActivity, String str) {
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        SingleToast.showToast(this.message);
    }
}
