/*
 * Click handler for UserRewardFragment. A tap on the OK layout broadcasts CLOSE_NOTICE_ACTION with
 * index 13 through the application context. Taps on any other view, including the total layout
 * that shares this listener, do nothing, and the fragment argument is not kept.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

class RewardOkClickListener implements View.OnClickListener {

    RewardOkClickListener(UserRewardFragment fragment) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_live_userreward_ok:
                Intent closeIntent = new Intent();
                closeIntent.setAction(ActionConstants.CLOSE_NOTICE_ACTION);
                closeIntent.putExtra("index", 13);
                ApplicationBase.instance.sendBroadcast(closeIntent);
                break;
        }
    }
}
