/*
 * Confirm handler for a CapStreamingPKActivity dialog. It may open LiveEndingActivity, then clears
 * the pending-start and jump flags, leaves the PK and finishes. Cancel does nothing.
 */
package com.obdario.live.streaming.activity;

import android.content.Intent;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.live.room.LiveRoomFragment;

class PkEndCallback implements CustomInputDialogFragment.InputDialogCallback {
    final CapStreamingPKActivity activity;

    @Override // com.obdario.live.view.CustomInputDialogFragment.InputDialogCallback
    public void cancel() {
    }

    PkEndCallback(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.obdario.live.view.CustomInputDialogFragment.InputDialogCallback
    public void onConfirm(String str) {
        // LiveEndingActivity opens only when the second fragment's chat extra is the string 10 and
        // the room id is present. The cast requires fragments[1] to be a LiveRoomFragment.
        if ("10".equals(((LiveRoomFragment) this.activity.fragments[1]).getChatExtra()) && this.activity.roomEntity != null && !TextParseUtil.isNullOrLiteralNull(this.activity.roomEntity.roomid)) {
            // blockJump is set before the ending screen starts.
            this.activity.blockJump = true;
            Intent intent = new Intent(this.activity, LiveEndingActivity.class);
            intent.putExtra("roomid", this.activity.roomEntity.roomid);
            intent.putExtra("live_type", CapStreamingPKActivity.liveType);
            this.activity.startActivity(intent);
        }
        // Both flags are cleared on every confirm, whether or not the ending screen opened, and
        // before leavePk and finish run.
        this.activity.liveStartPending = false;
        this.activity.jumpToStreaming = false;
        this.activity.leavePk();
        this.activity.finish();
    }
}
