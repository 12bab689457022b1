/*
 * Handler that updates YinYuanActivity's voice-signature state from two message codes, and ignores
 * all others. Code 25 resets the signature view and status bar and turns the playUserVoice
 * preference off. Code 2023 carries an audio path in obj. That path is stored on the current card
 * and played, with its animation, only when it equals the activity's audioPath.
 */
package com.obdario.nearby.view;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.dorrerel.tools.SharePreferenceHelp;

class YinYuanMessageHandler extends Handler {
    final YinYuanActivity activity;

    YinYuanMessageHandler(YinYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 25:
                this.activity.resetSignsoundView();
                this.activity.setupStatusBar();
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                return;
            case 2023:
                String path = (String) msg.obj;
                // The current card is cards at index requestVersion, so requestVersion must be a
                // valid index when code 2023 arrives.
                UserBaseInfo userBaseInfo = this.activity.cards.get(this.activity.requestVersion);
                if (userBaseInfo != null) {
                    userBaseInfo.setSignsound(path);
                }
                // A path that differs from audioPath is still saved on the card but is not played.
                if (!TextParseUtil.isNullOrLiteralNull(path) && !TextParseUtil.isNullOrLiteralNull(this.activity.audioPath) && path.equals(this.activity.audioPath)) {
                    this.activity.playSignsound(path);
                    YinYuanActivity.startSignsoundAnimation(this.activity);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
