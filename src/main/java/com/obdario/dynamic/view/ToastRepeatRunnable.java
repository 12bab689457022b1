/*
 * Shows the toast once per loop pass, sleeping one second between passes, until elapsed reaches
 * duration, then cancels it. With a duration of 0 the toast is never shown and is cancelled at
 * once.
 */
package com.obdario.dynamic.view;

import android.widget.Toast;

/**
 * Shows toast repeatedly after we start.
 */
class ToastRepeatRunnable implements Runnable {
    final int duration;
    final Toast toast;
    int elapsed;

    ToastRepeatRunnable(BaseActivity activity, int duration, Toast toast) {
        this.duration = duration;
        this.toast = toast;
        this.elapsed = 0;

    }

    @Override
    public void run() {
        while (elapsed < duration) {
            toast.show();
            try {
                // An interrupt only cuts the wait short, and the loop keeps counting until
                // duration is reached.
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
            }
            elapsed++;
        }
        toast.cancel();
    }
}
