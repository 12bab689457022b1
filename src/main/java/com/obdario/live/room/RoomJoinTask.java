package com.obdario.live.room;

import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;

/** Background task that calls the server with the room id, the current user id and a type. */
class RoomJoinTask implements Runnable {
    final LiveRoomFragment room;
    final int type;

    RoomJoinTask(LiveRoomFragment room, int type) {
        this.room = room;
        this.type = type;
    }

    @Override
    public void run() {
        ServerApi.endOfficialPk(room.liveRoomId, ApplicationBase.getUserLoginInfo().getUserid(), type);
    }
}
