package com.obdario.live.room;

class DelayedStartRunnable implements Runnable {
    
    final LiveRoomBroadcastReceiver parent;
    
    DelayedStartRunnable(LiveRoomBroadcastReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Switches to fragment 0 first, then sets progress to 100 on the receiver's owner.
        this.parent.owner.switchFragment(0, true);
        LiveRoomFragment.updateProgress(this.parent.owner, 100);
    }
}
