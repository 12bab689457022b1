package com.obdario.live.room;

class DelayedStartRunnable implements Runnable {
    
    final LiveRoomBroadcastReceiver parent;
    
    DelayedStartRunnable(LiveRoomBroadcastReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Switches to fragment 0 first, then sets progress to 100 on the receiver's fragment.
        this.parent.fragment.switchFragment(0, true);
        this.parent.fragment.updateGiftProgress(100);
    }
}
