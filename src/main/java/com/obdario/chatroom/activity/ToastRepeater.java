/*
 * Shows a toast once a second for the given number of seconds and then cancels it: with 5 it shows
 * five times over about five seconds. It sleeps on the thread it runs on, and interrupts are
 * swallowed, so the loop still finishes.
 */
package com.obdario.chatroom.activity;

import android.widget.Toast;

/**
 * Toast重复显示任务
 */
class ToastRepeater implements Runnable {
    /**
     * elapsed is a field and is never reset, so running the same instance again only cancels the
     * toast.
     */
    int elapsed;
    final int count;
    final android.widget.Toast toast;
    
    ToastRepeater(ChatRoomChatActivity ChatRoomChatActivity, int seconds, android.widget.Toast toast) {
        this.count = seconds;
        this.toast = toast;
        this.elapsed = 0;
    }
    
    @Override
    public void run() {
        while (elapsed < count) {
            toast.show();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // 忽略中断
            }
            elapsed++;
        }
        toast.cancel();
    }
}
