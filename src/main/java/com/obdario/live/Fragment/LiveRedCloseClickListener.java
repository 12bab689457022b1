/*
 * Closes the red packet detail panel: a click on any of its three views broadcasts
 * CLOSE_NOTICE_ACTION with index 7 through the application instance. The fragment passed in is not
 * kept.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;

class LiveRedCloseClickListener implements View.OnClickListener {
    LiveRedCloseClickListener(LiveRedPacketDetailFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        // Other view ids match no case and are ignored.
        switch (v.getId()) {
            case com.jalreren.R.id.layout_live_red_close:
            case com.jalreren.R.id.live_red_close:
            case com.jalreren.R.id.layout_live_red_detail:
                // 发送广播
                Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent.putExtra("index", 7);
                com.obdario.control.init.ApplicationBase.instance.sendBroadcast(intent);
                break;
        }
    }
}
