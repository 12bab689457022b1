/*
 * Message handler for CapStreamingPKActivity that reacts only to what == 0. It requires role 1, a
 * pending live start, and a roomToken that is neither null nor the literal text null before it
 * tests roomId.
 */
package com.obdario.live.streaming.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;

class PkMessageHandler extends Handler {
    final CapStreamingPKActivity activity;

    PkMessageHandler(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what == 0) {
            // The payload is cast to String, so a message with a non-String obj throws
            // ClassCastException.
            String str = (String) message.obj;
            if (this.activity.role == 1 && this.activity.liveStartPending && !TextParseUtil.isNullOrLiteralNull(this.activity.roomToken)) {
                // result is not used
                TextParseUtil.isNullOrLiteralNull(this.activity.roomId);
            }
        }
    }
}
