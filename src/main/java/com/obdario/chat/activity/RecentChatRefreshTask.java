/*
 * Runnable that reloads RecentChatActivity's recent messages and then rebuilds its status bar, in
 * that order.
 */
package com.obdario.chat.activity;

class RecentChatRefreshTask implements Runnable {
    final RecentChatActivity activity;

    RecentChatRefreshTask(RecentChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.loadRecentMessages();
        activity.setupStatusBar();
    }
}
