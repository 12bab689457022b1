/*
 * Reacts when the remote video window of a PK session goes away; attaching only logs. Detaching
 * marks the PK as disconnected and hides the remote window on the UI thread. It then either
 * finishes the activity to return to streaming or leaves the PK, based on role, the two PK flags
 * and jumpToPkMic.
 */
package com.obdario.live.streaming.activity;

import android.util.Log;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.room.LiveRoomFragment;
import com.qiniu.pili.droid.rtcstreaming.RTCRemoteWindowEventListener;
import com.qiniu.pili.droid.rtcstreaming.RTCVideoWindow;

import app.helper.AppHelper;

class RemoteWindowListener implements RTCRemoteWindowEventListener {

    final CapStreamingPKActivity activity;

    RemoteWindowListener(CapStreamingPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstRemoteFrameArrived(String s) {
    }

    @Override
    public void onRemoteWindowAttached(RTCVideoWindow window, String userId) {
        Log.d("CapStreamingActivity", "onRemoteWindowAttached: " + userId);
    }

    @Override
    public void onRemoteWindowDetached(RTCVideoWindow window, String userId) {
        activity.pkConnected = false;
        activity.runOnUiThread(new HideViewTask(this));
        // Applies only when the anchor of the room fragment at index 1 is non-empty and is the
        // current user, and jumpToPkMic is set.
        if (!TextParseUtil.isNullOrLiteralNull(((LiveRoomFragment) RemoteWindowListener.this.activity.fragments[1]).getAnchorUserId()) && AppHelper.isCurrentUserOfGlobal(((LiveRoomFragment) RemoteWindowListener.this.activity.fragments[1]).getAnchorUserId()) && RemoteWindowListener.this.activity.jumpToPkMic) {
            if (!RemoteWindowListener.this.activity.pkFlagT && !RemoteWindowListener.this.activity.pkFlag) {
                RemoteWindowListener.this.activity.setJumpToStreaming(true);
                RemoteWindowListener.this.activity.finish();
            }
        }
        // A role-1 user with neither PK flag set and jumpToPkMic clear leaves the PK instead.
        if (activity.role == 1 && !activity.pkFlagT && !activity.pkFlag)
            if (!activity.jumpToPkMic) {
                activity.leavePk();
            }
    }
}
