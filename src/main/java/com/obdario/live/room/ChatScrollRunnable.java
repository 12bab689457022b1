package com.obdario.live.room;

/** Runnable to scroll chat list to bottom after UI update. */
class ChatScrollRunnable implements Runnable {
    final LiveRoomFragment room;

    ChatScrollRunnable(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void run() {
        if (room.chatAdapter != null && room.chatAdapter.getCount() > 0) {
            room.messageList.setSelection(room.chatAdapter.getCount() - 1);
        }
        room.isPkRunning = false;
    }
}
