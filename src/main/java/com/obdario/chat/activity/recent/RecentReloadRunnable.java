/*
 * Reloads the recent messages and then notifies the adapter, so the adapter redraws from the fresh
 * list.
 */
package com.obdario.chat.activity.recent;

class RecentReloadRunnable implements Runnable {
    final RecentChatFragment fragment;

    RecentReloadRunnable(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void run() {
        this.fragment.loadRecentMessages();
        this.fragment.notifyAdapterChanged();
    }
}
