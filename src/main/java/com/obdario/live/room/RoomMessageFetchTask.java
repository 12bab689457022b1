package com.obdario.live.room;

import android.os.Message;

import java.util.TimerTask;

/** Timer task that advances the room clock and hands its text to the handler (message 6); stops the timer on failure. */
class RoomMessageFetchTask extends TimerTask {
    final LiveRoomFragment room;

    RoomMessageFetchTask(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void run() {
        try {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = room.timeCounter.tick(false);
            room.handler.sendMessage(msg);
        } catch (Exception e) {
            try {
                if (room.timer != null) {
                    room.timer.cancel();
                    room.timerTask.cancel();
                    room.timer = null;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
