package com.obdario.chatroom.activity.functionpanel;

import java.util.TimerTask;

/**
 * Counts the remaining seconds down by one and notifies the countdown handler.
 */
class SecondsCountdownTask extends TimerTask {

    final RoomOrderFragment owner;

    SecondsCountdownTask(RoomOrderFragment roomOrderFragment) {
        owner = roomOrderFragment;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so the view update is handed to timerHandler as message 0.
        owner.remainSeconds--;
        owner.timerHandler.sendEmptyMessage(0);
    }
}
