/*
 * Re-enables the chat activity's call button when run; like any view change, it must run on the UI
 * thread.
 */
package com.obdario.chat.activity;

class EnableSendButtonRunnable implements Runnable {
    final NewChatActivity activity;

    EnableSendButtonRunnable(NewChatActivity newChatActivity) {
        this.activity = newChatActivity;
    }

    @Override
    public void run() {
        this.activity.callButton.setEnabled(true);
    }
}
