package com.obdario.live.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.common.util.TextParseUtil;

/**
 * Receives the "agreemic" push (ACTION_AGREE_MIC): with a room token the viewer starts the mic link.
 */
class PlaybackMicReceiver extends BroadcastReceiver {
    final PlaybackActivity activity;

    PlaybackMicReceiver(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String roomToken = intent.getStringExtra("roomtoken");
        if (TextParseUtil.isNotNullOrLiteralNull(roomToken)) {
            activity.startMicLink(roomToken);
        }
    }
}
