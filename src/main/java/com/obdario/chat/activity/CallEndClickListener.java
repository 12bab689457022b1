/*
 * Handles the call button tap during a call: it disables the button for one second, ends the call
 * through DorrerelInterface and saves it. In match chats it also broadcasts an empty contact, runs
 * endCall2 and closes the activity.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.dorrerel.interfaces.DorrerelInterface;

class CallEndClickListener implements View.OnClickListener
{
    final ChatActionReceiver holder;

    CallEndClickListener(ChatActionReceiver chatactionreceiver)
    {
        super();
        holder = chatactionreceiver;
    }

    @Override
    public void onClick(View view)
    {
        // Clicks on any view with another ID are ignored.
        if (view.getId() == R.id.btn_call)
        {
            // 防止连续点击挂断
            holder.chatActivity.callButton.setEnabled(false);
            // EnableSendButtonRunnable2 turns the same button back on after 1000 ms.
            holder.chatActivity.callButton.postDelayed(new EnableSendButtonRunnable2(this), 1000);
            // The call ends in DorrerelInterface before it is saved with code 16.
            DorrerelInterface.endCall();
            holder.chatActivity.endCallAndSave(16);

            // finish comes last, after the broadcast and endCall2 have run.
            if (holder.chatActivity.fromMatch)
            {
                AppUtils.sendContactBroadcast("");
                holder.chatActivity.endCall2();
                holder.chatActivity.finish();
            }
        }
    }
}
