/*
 * When run, stops the refreshing indicator on the activity's invitedListView.
 */
package com.obdario.live.activity;

class RefreshRunnable implements Runnable {
    final InviteForRedPaperActivity activity;

    RefreshRunnable(InviteForRedPaperActivity inviteForRedPaperActivity) {
        activity = inviteForRedPaperActivity;
    }

    @Override
    public void run() {
        activity.invitedListView.onRefreshComplete();
    }
}
