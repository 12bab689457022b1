/*
 * Handles what == 0 messages for CapStreamingActivity by starting an RTC conference as the
 * logged-in user, with a ConferenceCallback to receive the result. The start happens only with
 * role 1, jumpToPk set, and both roomToken and liveRoomId present, meaning neither null nor the
 * literal text null.
 */
package com.obdario.live.streaming.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;

class ConferenceHandler extends Handler {
    final CapStreamingActivity activity;

    ConferenceHandler(CapStreamingActivity capStreamingActivity) {
        this.activity = capStreamingActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what == 0) {
            String str = (String) message.obj;
            // Any other message code, or a missing token or room id, is dropped without a retry.
            if (this.activity.role == 1 && this.activity.jumpToPk && !TextParseUtil.isNullOrLiteralNull(this.activity.roomToken) && !TextParseUtil.isNullOrLiteralNull(this.activity.liveRoomId)) {
                this.activity.streamingManager.startConference(ApplicationBase.getUserLoginInfo().getUserid(), this.activity.liveRoomId, this.activity.roomToken, new ConferenceCallback(this));
            }
        }
    }
}
