/*
 * Click handler that broadcasts CLOSE_NOTICE_ACTION with index 2 through the application instance,
 * then calls dismissRedPacketSend on NewChatActivity.instance when it is set; the fragment passed
 * to the constructor is ignored.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;

class ChatEntryClickListener implements View.OnClickListener{
    ChatEntryClickListener(LiveRedSendFragment fragment) {

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
        intent.putExtra("index", 2);
        ApplicationBase.instance.sendBroadcast(intent);
        if (NewChatActivity.instance != null) {
            NewChatActivity.instance.dismissRedPacketSend();
        }
    }
}
