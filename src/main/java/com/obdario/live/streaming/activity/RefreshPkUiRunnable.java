package com.obdario.live.streaming.activity;

import com.obdario.live.room.LiveRoomFragment;

class RefreshPkUiRunnable implements Runnable {
    final CapStreamingPKActivity activity;

    RefreshPkUiRunnable(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only role 1 while streaming switches to the live pager; in every other case nothing
        // changes.
        if (this.activity.role == 1) {
            if (this.activity.streaming) {
                ((LiveRoomFragment) this.activity.fragments[1]).setRoomId(this.activity.roomEntity.roomid);
                this.activity.livingPager.setVisibility(0);
                this.activity.beforeStartLayout.setVisibility(8);
                this.activity.maskView.setVisibility(8);
                return;
            }
            return;
        }
        boolean conferencing = this.activity.conferencing;
    }
}
