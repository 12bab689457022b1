/*
 * Reloads the recent list from the DAO and then notifies the adapter. The reload comes first so
 * the redraw sees the new data.
 */
package com.obdario.chat.activity.recent;

class RecentUpdateRunnable implements Runnable {
    final RecentChatFragment fragment;

    RecentUpdateRunnable(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void run() {
        this.fragment.loadRecentMessages();
        this.fragment.notifyAdapterChanged();
    }
}
