/*
 * Click handler that broadcasts CLOSE_NOTICE_ACTION with index 8 through the application context,
 * whatever view was tapped. The fragment passed to the constructor is not kept.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

class ShowBroadcastClickListener implements View.OnClickListener {

    ShowBroadcastClickListener(LiveRedRecordFragment fragment) {
    }


    @Override
    public void onClick(View v) {
        Intent closeIntent = new Intent();
        closeIntent.setAction(ActionConstants.CLOSE_NOTICE_ACTION);
        closeIntent.putExtra("index", 8);
        ApplicationBase.instance.sendBroadcast(closeIntent);
    }
}
