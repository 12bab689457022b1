/*
 * Runnable that removes ChatActivity's refresh progress bar from layout when run.
 */
package com.obdario.chat.activity;

import android.view.View;

class HideViewTask implements Runnable {
    final ChatActivity activity;

    HideViewTask(ChatActivity activity) {
        this.activity = activity;
    }

    public void run() {

        activity.refreshProgressBar.setVisibility(View.GONE);
    }
}
