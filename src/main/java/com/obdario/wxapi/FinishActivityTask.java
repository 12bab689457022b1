/*
 * Closes the activity owned by the given AccessTokenTask when it runs on the UI thread.
 */
package com.obdario.wxapi;

class FinishActivityTask implements Runnable {
    final AccessTokenTask task;

    FinishActivityTask(AccessTokenTask accessTokenTask) {
        this.task = accessTokenTask;
    }

    @Override
    public void run() {
        task.activity.finish();
    }
}
