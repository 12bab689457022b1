/*
 * Turns playback messages into LikeListActivity and adapter state. 25 clears the adapter's playing
 * flag and hands off to the activity's dispatchPendingIntent. 26 sets the flag, 2023 plays a local
 * sound path and 2024 shows a long toast.
 */
package com.obdario.more.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.nearby.entity.UserBaseInfo;

class LikeListHandler extends Handler {
    final LikeListActivity activity;

    LikeListHandler(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 25:
                this.activity.playingAdapter.isPlaying = false;
                this.activity.playingAdapter.notifyDataSetChanged();
                this.activity.dispatchPendingIntent();
                return;
            case 26:
                this.activity.playingAdapter.isPlaying = true;
                this.activity.playingAdapter.notifyDataSetChanged();
                return;
            // 2023 matches the code FansListActivity.playOrDownloadSound posts. The path is stored
            // on the clicked user, if there is one, before sendChatMessage receives it and the row
            // is marked playing.
            case 2023:
                // msg.obj holds the local path of the sound file
                String audioPath = (String) msg.obj;
                if (!TextParseUtil.isNullOrLiteralNull(audioPath)) {
                    UserBaseInfo clickedUser = this.activity.clickedUser;
                    if (clickedUser != null) {
                        clickedUser.setSignsound(audioPath);
                    }
                    this.activity.sendChatMessage(audioPath);
                    this.activity.playingAdapter.isPlaying = true;
                    this.activity.playingAdapter.notifyDataSetChanged();
                }
                return;
            case 2024:
                MyToast.showToast(this.activity, "", Toast.LENGTH_LONG);
                return;
            default:
                return;
        }
    }
}
