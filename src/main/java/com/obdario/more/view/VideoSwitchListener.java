/*
 * Stores the video switch in the settings screen's retryLimit field and passes it on to
 * preferences, the database, the user settings and the push receiver.
 */
package com.obdario.more.view;

import android.widget.CompoundButton;

import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.db.album.UserSetDao;

class VideoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreSettingActivity activity;

    VideoSwitchListener(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The value is inverted: checked gives 0, unchecked gives 1.
        this.activity.retryLimit = !z ? 1 : 0;
        MoreSettingActivity.saveVideoSwitch(this.activity, this.activity.retryLimit);
        UserSetDao.updateVideoSwitch(this.activity.retryLimit);
        this.activity.userSet.video_switch = this.activity.retryLimit;
        // The updated userSet goes to ChatPushReceiver so it sees the new video_switch value.
        ChatPushReceiver.getInstance().setUserSet(this.activity.userSet);
    }
}
