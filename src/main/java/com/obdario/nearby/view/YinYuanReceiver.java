/*
 * Handles three broadcasts for YinYuanActivity. A stop-voice broadcast resets the status bar and
 * the sign-sound view, but only while a sign sound is playing. A liked broadcast swipes the
 * current card away with the given type. A do-next-show broadcast sets cardRefreshFlag and shows
 * the dialog after a delay.
 */
package com.obdario.nearby.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class YinYuanReceiver extends BroadcastReceiver {
    final YinYuanActivity activity;

    YinYuanReceiver(YinYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        if (ActionConstants.STOP_VOICE_USERINFO_TO_YINYUAN_ACTION.equals(intent.getAction())) {
            // 停止播放语音签名动画
            if (activity.signsoundPlaying) {
                activity.setupStatusBar();
                activity.resetSignsoundView();
            }
        } else if (ActionConstants.YINYUAN_LIKED_RECEIVER_ACTION.equals(intent.getAction())) {
            if (activity.cardSlidePanel != null) {
                // type defaults to 0 when the extra is missing. ignoreSwipe is set before the
                // vanish call so the activity can tell this swipe came from a broadcast.
                int type = intent.getIntExtra("type", 0);
                activity.ignoreSwipe = true;
                activity.cardSlidePanel.vanishOnBtnClick(type);
            }
        } else if (ActionConstants.YINYUAN_DONEXT_SHOW_ACTION.equals(intent.getAction())) {
            // Setting the flag also makes later card selections in YinYuanCardListener call
            // showDialogAfterDelay.
            activity.cardRefreshFlag = true;
            activity.showDialogAfterDelay();
        }
    }
}
