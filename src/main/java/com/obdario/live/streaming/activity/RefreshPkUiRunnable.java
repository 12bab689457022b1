/*
 * UI-thread refresh for CapStreamingPKActivity. For role 1 with streaming set, it gives the room
 * id to the LiveRoomFragment at fragments[1], shows the living pager, and hides the pre-start
 * layout and the mask. Role 1 without streaming, and any other role, changes no views.
 */
package com.obdario.live.streaming.activity;

import android.view.View;
import com.obdario.live.room.LiveRoomFragment;

class RefreshPkUiRunnable implements Runnable {
    final CapStreamingPKActivity activity;

    RefreshPkUiRunnable(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // roomEntity must be non-null on the role 1 streaming path, because its roomid is read
        // without a check.
        if (this.activity.role == 1) {
            if (this.activity.streaming) {
                ((LiveRoomFragment) this.activity.fragments[1]).setRoomId(this.activity.roomEntity.roomid);
                this.activity.livingPager.setVisibility(View.VISIBLE);
                this.activity.beforeStartLayout.setVisibility(View.GONE);
                this.activity.maskView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        boolean conferencing = this.activity.conferencing;
    }
}
