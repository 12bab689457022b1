/*
 * UI-thread refresh for CapStreamingActivity. For role 1 with streaming set, it gives the room id
 * to the LiveRoomFragment at fragments[1], shows the living pager, and hides the pre-start content
 * and the mask. Role 1 without streaming, and any other role, changes no views.
 */
package com.obdario.live.streaming.activity;

import android.view.View;
import com.obdario.live.room.LiveRoomFragment;

class RefreshUiRunnable implements Runnable {
    final CapStreamingActivity activity;

    RefreshUiRunnable(CapStreamingActivity capStreamingActivity) {
        this.activity = capStreamingActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // roomEntity must be non-null on the role 1 streaming path, because its roomid is read
        // without a check.
        if (this.activity.role == 1) {
            if (this.activity.streaming) {
                ((LiveRoomFragment) this.activity.fragments[1]).setRoomId(this.activity.roomEntity.roomid);
                this.activity.livingViewPager.setVisibility(View.VISIBLE);
                this.activity.beforeStartContent.setVisibility(View.GONE);
                this.activity.maskView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        boolean inConference = this.activity.inConference;
    }
}
