/*
 * Run on the UI thread after SplashDelayTask's wait, it makes that task's activity dispatch its
 * pending intents.
 */
package com.obdario.view;

class DelayedStartTask implements Runnable {
    final SplashDelayTask owner;

    DelayedStartTask(SplashDelayTask splashDelayTask) {
        this.owner = splashDelayTask;
    }

    @Override
    public void run() {
        this.owner.activity.dispatchPendingIntent();
    }
}
