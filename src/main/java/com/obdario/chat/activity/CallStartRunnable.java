package com.obdario.chat.activity;

/**
 * Opened for an outgoing call (extra callout): the call starts once the screen is up.
 */
class CallStartRunnable implements Runnable {
    final NewChatActivity activity;

    CallStartRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCallOut();
    }
}
