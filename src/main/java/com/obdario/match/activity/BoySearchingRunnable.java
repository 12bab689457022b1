/*
 * When run, rebuilds the searching screen's title bar, but only if the activity already has a
 * match shown.
 */
package com.obdario.match.activity;

class BoySearchingRunnable implements Runnable {
    private final BoySearchingActivity activity;
    BoySearchingRunnable(BoySearchingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.girlShown) {
            activity.initTitleBar();
        }
    }


}
