/*
 * Runnable that reloads the recent-message list and then refreshes the status bar, in the same
 * order the menu callback uses.
 */
package com.obdario.chat.activity;

class RefreshRecentTask implements Runnable {
    final RecentChatActivity activity;

    RefreshRecentTask(RecentChatActivity recentchatactivity) {
        this.activity = recentchatactivity;
    }

    @Override
    public void run() {
        activity.loadRecentMessages();
        activity.setupStatusBar();
    }
}
