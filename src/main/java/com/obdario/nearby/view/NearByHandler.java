/*
 * Keeps NearByUserActivity's list adapter playing flag in step with sign-sound playback. What 25
 * clears the flag and calls findContentView, and what 26 sets the flag. What 2023 carries a
 * downloaded path in obj: the path is stored on currentUser and, when it passes the null check,
 * goes to startLocating. Every branch that changes the flag calls notifyDataSetChanged so the rows
 * redraw.
 */
package com.obdario.nearby.view;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;

class NearByHandler extends Handler {
    final NearByUserActivity activity;

    NearByHandler(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 25:// 关闭单人语音签名的播放
                activity.nearbyAdapter.playing = false;
                activity.nearbyAdapter.notifyDataSetChanged();
                activity.findContentView();
                break;
            case 26:// 播放单人语音签名
                activity.nearbyAdapter.playing = true;
                activity.nearbyAdapter.notifyDataSetChanged();
                break;
            case 2023:
                // The cast requires obj to be a String or null.
                String path = (String) msg.obj;
                // The path is stored on currentUser even when the check below rejects it, so the
                // old value is overwritten either way.
                activity.currentUser.setSignsound(path);
                if (!TextParseUtil.isNullOrLiteralNull(path)) {
                    activity.startLocating(path);
                    activity.nearbyAdapter.playing = true;
                    activity.nearbyAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
