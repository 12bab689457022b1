/*
 * Runs on the UI thread after a user-info refresh and asks the recent-chat fragment to show its
 * family header.
 */
package com.obdario.chat.activity.recent;

class RecentStatusRunnable implements Runnable {
    final RecentUserInfoCallback callback;

    RecentStatusRunnable(RecentUserInfoCallback recentUserInfoCallback) {
        this.callback = recentUserInfoCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.showFamilyHeader();
    }
}
