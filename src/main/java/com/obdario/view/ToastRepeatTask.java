/*
 * Shows one Toast once per second for repeatCount rounds, then cancels it; SpeakerFragment runs it
 * on its own thread.
 */
package com.obdario.view;

import android.widget.Toast;

class ToastRepeatTask implements Runnable {
    final int repeatCount;
    final Toast toast;
    int shownCount;

    ToastRepeatTask(SpeakerFragment speakerFragment, int repeatCount, Toast toast) {
        this.repeatCount = repeatCount;
        this.toast = toast;
        this.shownCount = 0;
    }

    @Override
    public void run() {
        // With repeatCount 5, this loops five times, about five seconds; zero or less goes
        // straight to cancel. Interrupts are swallowed.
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
