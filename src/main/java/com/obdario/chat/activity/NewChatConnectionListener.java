/*
 * Switches speaker routing on proximity events. It acts only while NewChatActivity.currentMsgId is
 * null or the literal text null; otherwise both callbacks leave routing unchanged.
 */
package com.obdario.chat.activity;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.NetworkUtil;

// 距离感应回调
class NewChatConnectionListener implements ProximityWakeLockManager.DistanceListener {
    final NewChatActivity activity;

    NewChatConnectionListener(NewChatActivity newChatActivity) {
        this.activity = newChatActivity;
    }

    @Override
    public void onNear() {
        // The near event always turns the speaker off when that id check passes.
        if (TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
            this.activity.setSpeakerMode(false);
        }
    }

    @Override
    public void onFar() {
        // The far event turns the speaker on, unless a headset is plugged in, in which case it
        // forces the speaker off.
        if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
            if (TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
                this.activity.setSpeakerMode(true);
            }
        } else if (TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
            this.activity.setSpeakerMode(false);
        }
    }
}
