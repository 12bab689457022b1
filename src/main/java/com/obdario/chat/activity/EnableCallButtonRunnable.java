/*
 * Sets NewChatActivity's call button back to enabled when run. It holds only the activity and
 * disables nothing itself.
 */
package com.obdario.chat.activity;

/**
 * 用于通话按钮的延迟生效的实现。
 */
class EnableCallButtonRunnable implements Runnable {
    final NewChatActivity activity;

    EnableCallButtonRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.callButton.setEnabled(true);
    }
}
