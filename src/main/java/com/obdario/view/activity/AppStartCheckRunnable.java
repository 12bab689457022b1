/*
 * Deferred task that calls pager.checkLogin only while pager.isResumed is true, so a pager that is
 * not resumed is skipped.
 */
package com.obdario.view.activity;

class AppStartCheckRunnable implements Runnable {
    final AppStartPager pager;

    AppStartCheckRunnable(AppStartPager pager) {
        this.pager = pager;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.pager.isResumed) {
            this.pager.checkLogin();
        }
    }
}
