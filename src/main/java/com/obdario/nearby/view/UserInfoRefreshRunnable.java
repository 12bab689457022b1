/*
 * Runs the activity's hideSignsoundOnScroll when executed; it holds no state besides the activity.
 */
package com.obdario.nearby.view;

class UserInfoRefreshRunnable implements Runnable {
    final UserInfoDetailActivity activity;

    UserInfoRefreshRunnable(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideSignsoundOnScroll();
    }
}
