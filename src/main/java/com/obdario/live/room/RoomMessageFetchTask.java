package com.obdario.live.room;

import android.os.Message;

import java.util.TimerTask;

/** Timer task that loads chat messages and hands them to the handler; stops the timer on failure. */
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
            msg.obj = room.messageLoader.load(false);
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
