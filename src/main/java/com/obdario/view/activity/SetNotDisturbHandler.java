package com.obdario.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.db.album.UserSetDao;

// 免打扰消息
class SetNotDisturbHandler extends Handler {
    final SetNotDisturbActivity activity;

    SetNotDisturbHandler(SetNotDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
        if (i != 1) {
            // Only what=3 with a non-empty obj acts. It persists the flags and times (writing the
            // user's settings row when there is none), then broadcasts type 5 with the on/off flag.
            if (i != 2 && i == 3 && !StrUtil.isEmpty((String) msg.obj)) {
                if (!UserSetDao.updateNotDisturb(this.activity.startFlag, this.activity.allFlag, this.activity.startTime, this.activity.endTime)) {
                    // no settings row for this user yet: the answered settings become it
                    UserSetDao.save(this.activity.userSet);
                }
                Intent intent = new Intent(ActionConstants.SETTING_DISTURB_ACTION);
                intent.putExtra("type", 5);
                intent.putExtra("isopen", this.activity.startFlag);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }
    }
}
