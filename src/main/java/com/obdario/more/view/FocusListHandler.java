/*
 * Handles messages for FocusListActivity, mostly keeping the adapter's playing flag in step with
 * signature sound playback. Message 2023 stores the delivered file name on lastUser and, when the
 * name is usable, passes it to onDataReceived and sets playing. Message 25 clears playing and
 * calls dispatchPendingIntent. Message 26 sets playing, and 2024 shows a toast.
 */
package com.obdario.more.view;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;

class FocusListHandler extends Handler {

    final FocusListActivity activity;

    FocusListHandler(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2024:
                MyToast.showToast(activity, "", 1);
                break;

            case 2023:
                String fileName = (String) msg.obj;
                // lastUser must be non-null when this message arrives. The name is stored even
                // when it fails the check below.
                activity.lastUser.setSignsound(fileName);
                if (!TextParseUtil.isNullOrLiteralNull(fileName)) {
                    activity.onDataReceived(fileName);
                    activity.adapter.playing = true;
                    activity.adapter.notifyDataSetChanged();
                }
                break;

            case 25:
                // 取消列表的播放状态
                activity.adapter.playing = false;
                activity.adapter.notifyDataSetChanged();
                // After playing is cleared, pending work is dispatched, the same order as type 101
                // in FocusListCallback.
                activity.dispatchPendingIntent();
                break;

            case 26:
                activity.adapter.playing = true;
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
