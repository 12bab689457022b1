package com.obdario.live.room;

import java.util.TimerTask;

import com.obdario.common.util.TextParseUtil;

/** Timer task that reloads the chat history and notifies the handler. */
class RoomPollTask extends TimerTask {
    final LiveRoomFragment room;

    RoomPollTask(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void run() {
        if (!room.fragmentOpen && TextParseUtil.isNotNullOrLiteralNull(room.liveRoomId)) {
            room.loadChatHistory();
        }

        room.handler.sendEmptyMessage(5);
    }
}
