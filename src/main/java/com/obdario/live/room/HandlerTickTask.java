/*
 * Timer task that sends empty message 0 to the fragment's timerHandler from the timer thread,
 * leaving the actual work to that handler.
 */
package com.obdario.live.room;

import java.util.TimerTask;

class HandlerTickTask extends TimerTask {
    final LiveRoomFragment fragment;

    HandlerTickTask(LiveRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.timerHandler.sendEmptyMessage(0);
    }
}
