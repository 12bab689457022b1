/*
 * Tracks the remote video window of the RTC conference for CapStreamingActivity. Attach only logs
 * the user id, and first-frame events are ignored. Detach clears connected, hides the remote frame
 * on the UI thread, may finish the activity, and may ask to join the room again.
 */
package com.obdario.live.streaming.activity;

import android.util.Log;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.room.LiveRoomFragment;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;

import app.helper.AppHelper;

class RemoteWindowListener2 implements RTCRemoteWindowEventListener {
    final CapStreamingActivity activity;

    @Override // com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener
    public void onFirstRemoteFrameArrived(String str) {
    }

    RemoteWindowListener2(CapStreamingActivity capStreamingActivity) {
        this.activity = capStreamingActivity;
    }

    @Override // com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener
    public void onRemoteWindowAttached(RTCVideoWindow rTCVideoWindow, String str) {
        Log.d("CapStreamingActivity", "onRemoteWindowAttached: " + str);
    }

    @Override // com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener
    public void onRemoteWindowDetached(RTCVideoWindow rTCVideoWindow, String str) {
        this.activity.connected = false;
        this.activity.runOnUiThread(new HideLoadingRunnable(this));
        // Finishing requires the fragment's anchor user id to be present and to be the current
        // user, with jumpToPk set and neither a PK request nor a PK in progress.
        if (!TextParseUtil.isNullOrLiteralNull(((LiveRoomFragment) this.activity.fragments[1]).getAnchorUserId()) && AppHelper.isCurrentUserOfGlobal(((LiveRoomFragment) this.activity.fragments[1]).getAnchorUserId())) {
            if (this.activity.jumpToPk && !this.activity.requestingPk && !this.activity.pkInProgress) {
                this.activity.finish();
            }
        }
        // This check runs independently of the one above. With role 1 and no PK request or PK
        // running, requestRoomJoin is called even if finish was just requested.
        if (this.activity.role == 1 && !this.activity.requestingPk && !this.activity.pkInProgress) {
            this.activity.requestRoomJoin();
        }
    }
}
