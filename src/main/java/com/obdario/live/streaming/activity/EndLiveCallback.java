/*
 * Ends a live broadcast when the user confirms the dialog. On confirm it opens the live-ending
 * screen only when the chat fragment's extra is "10" and the room has a real id. It then clears
 * the PK and streaming jump flags, requests the room join and finishes the activity. Cancel does
 * nothing.
 */
package com.obdario.live.streaming.activity;

import android.content.Intent;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.room.LiveRoomFragment;

class EndLiveCallback implements CustomInputDialogFragment.InputDialogCallback {

    final CapStreamingActivity activity;

    EndLiveCallback(CapStreamingActivity capstreamingactivity) {

        activity = capstreamingactivity;
    }

    public void onConfirm(String s) {
        // fragments[1] is cast to LiveRoomFragment, so that slot must hold one or the cast throws.
        if ("10".equals(((LiveRoomFragment) activity.fragments[1]).getChatExtra()) &&
                activity.roomEntity != null && !TextParseUtil.isNullOrLiteralNull(activity.roomEntity.roomid)) {
            Intent intent = new Intent(activity, LiveEndingActivity.class);
            intent.putExtra("live_type", CapStreamingActivity.liveType);
            intent.putExtra("roomid", activity.roomEntity.roomid);
            activity.startActivity(intent);
        }
        activity.jumpToPk = false;
        activity.jumpToStreaming = false;
        activity.requestRoomJoin();
        activity.finish();
    }

    public void cancel() {
    }
}
