/*
 * Sleeps about three seconds on whatever thread runs it, swallowing an interrupt, then marks the
 * activity idle and posts DelayedStartTask to the UI thread.
 */
package com.obdario.view;

class SplashDelayTask implements Runnable {
    final BaseActivity activity;

    SplashDelayTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        this.activity.idle = true;
        this.activity.runOnUiThread(new DelayedStartTask(this));
    }
}
