/*
 * Reloads the owner's messages, then notifies its adapter so the list redraws.
 */
package com.obdario.chat.activity.recent;

class FragmentReloadTask implements Runnable {

    final RecentMessageFragment owner;

    FragmentReloadTask(RecentMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMessages();
        owner.notifyAdapterChanged();
    }
}
