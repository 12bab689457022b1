/*
 * Same repeating-toast loop for BaseActivity: it shows the toast each second until shownCount
 * reaches repeatCount, then cancels it.
 */
package com.obdario.view;

import android.widget.Toast;

class ToastRepeater implements Runnable {
    final int repeatCount;
    final Toast toast;
    int shownCount;

    ToastRepeater(BaseActivity baseActivity, int repeatCount, Toast toast) {
        this.repeatCount = repeatCount;
        this.toast = toast;
        this.shownCount = 0;
    }

    @Override
    public void run() {
        // shownCount is never reset, so running the same instance again only cancels the toast;
        // interrupted sleeps are ignored.
        while (this.shownCount < this.repeatCount) {
            // Repeat the toast at 1-second intervals
            this.toast.show();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            this.shownCount++;
        }
        this.toast.cancel();
    }
}
