package com.obdario.live.room;

/** Delayed task that runs once the castle gift animation has ended. */
class RoomRefreshTask implements Runnable {
    final GiftEndListener host;

    RoomRefreshTask(GiftEndListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.room.releaseGiftFrame();
        host.room.playNextGift();
    }
}
