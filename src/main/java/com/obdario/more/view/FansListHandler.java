/*
 * Applies playback and sign-sound messages to FansListActivity's adapter on the handler's thread.
 * Codes 25 and 26 come from FansListDownloadListener and clear or set isPlaying, 2023 stores a
 * fetched sign sound and plays it, and 2024 shows a network-error toast. Any other code is
 * ignored.
 */
package com.obdario.more.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;

class FansListHandler extends Handler {
    final FansListActivity activity;

    FansListHandler(FansListActivity fansListActivity) {
        this.activity = fansListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 25:
                this.activity.adapter.isPlaying = false;
                this.activity.adapter.notifyDataSetChanged();
                // Once playback has stopped, the activity's pending intent is dispatched.
                this.activity.dispatchPendingIntent();
                return;
            case 26:
                this.activity.adapter.isPlaying = true;
                this.activity.adapter.notifyDataSetChanged();
                return;
            default:
                switch (message.what) {
                    case 2023:
                        String signsound = (String) message.obj;
                        // clickedUser must already be set, by event code 100 or 101, before
                        // message 2023 arrives.
                        this.activity.clickedUser.setSignsound(signsound);
                        // The value is stored even when isNullOrLiteralNull rejects it, but
                        // playback and the playing flag are then skipped.
                        if (!TextParseUtil.isNullOrLiteralNull(signsound)) {
                            this.activity.playSignsound(signsound);
                            this.activity.adapter.isPlaying = true;
                            this.activity.adapter.notifyDataSetChanged();
                        }
                        return;
                    case 2024:
                        MyToast.showToast(this.activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    default:
                        return;
                }
        }
    }
}
