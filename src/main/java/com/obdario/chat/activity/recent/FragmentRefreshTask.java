/*
 * Reloads the owner's messages, then notifies its adapter so the list redraws.
 */
package com.obdario.chat.activity.recent;

class FragmentRefreshTask implements Runnable {

    final RecentMessageFragment owner;

    FragmentRefreshTask(RecentMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMessages();
        owner.notifyAdapterChanged();
    }
}
