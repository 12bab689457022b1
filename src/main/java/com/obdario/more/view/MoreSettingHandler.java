/*
 * Applies the do-not-disturb result that RetryUserSetCallback posts as message 3: it stores the
 * setting locally and broadcasts it.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.db.album.UserSetDao;

class MoreSettingHandler extends Handler {
    final MoreSettingActivity activity;

    MoreSettingHandler(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    public void handleMessage(Message message) {
        int i = message.what;
        // The condition reduces to what == 3 with a non-empty string in obj; messages 1 and 2, and
        // 3 with empty content, are dropped.
        if (i != 1 && i != 2 && i == 3 && !StrUtil.isEmpty((String) message.obj)) {
            // The activity's retryCount, notDisturbStart and notDisturbEnd are written to the
            // database, and the same retryCount is broadcast as "isopen" with type 5.
            UserSetDao.updateNotDisturb(this.activity.retryCount, 1, this.activity.notDisturbStart, this.activity.notDisturbEnd);
            Intent intent = new Intent(ActionConstants.SETTING_DISTURB_ACTION);
            intent.putExtra("type", 5);
            intent.putExtra("isopen", this.activity.retryCount);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }
}
