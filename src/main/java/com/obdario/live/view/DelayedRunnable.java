/*
 * Blocks its own thread for three seconds, then posts a LoadingRunnable to the UI thread of the
 * holder layout's context, which must be an Activity.
 */
package com.obdario.live.view;

import android.app.Activity;

class DelayedRunnable implements Runnable {
    final FireworksStartRunnable holder;

    DelayedRunnable(FireworksStartRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {

        }
        ((Activity) holder.layout.context).runOnUiThread(new LoadingRunnable(this));
    }
}
