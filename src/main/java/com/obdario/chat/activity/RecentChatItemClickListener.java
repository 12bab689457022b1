/*
 * Opens a conversation from the recent-chats list. It clears the entry's unread count in the
 * database and in memory, then launches a chat screen. It sends read receipts for the unread
 * messages that were loaded before the count was cleared. Finally it broadcasts a request to
 * refresh the unread-message total.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.constants.UserConstants;
import com.dorrerel.interfaces.DorrerelInterface;

import java.util.Iterator;
import java.util.LinkedList;

class RecentChatItemClickListener implements AdapterView.OnItemClickListener {
    final RecentChatActivity activity;

    RecentChatItemClickListener(RecentChatActivity recentchatactivity) {
        this.activity = recentchatactivity;
    }

    public void onItemClick(AdapterView adapteramount, View view, int i, long l) {
        RecentMessage mx = (RecentMessage)adapteramount.getItemAtPosition(i);
        // Unread messages are fetched before updateNewNum resets the count to 0, so the receipt
        // loop below still has them.
        LinkedList linkedlist = activity.msgDao.getUnreadMessages(mx.getUserid());
        activity.recentDao.updateNewNum(mx.getUserid(), 0);
        mx.setNewNum(0);
        double d = mx.getDistance();
        // Distances below 0.01 km are clamped up. For example, 0.003 becomes "0.01km", while 2.5
        // stays "2.5km".
        if(d < 0.01D)
        {
            d = 0.01D;
        }
        String s = (new StringBuilder()).append("").append(d).append("km").toString();
        // User ids in UserConstants.secretaryID open ChatActivity, and every other id opens
        // NewChatActivity; both get the same three extras. A null user id always takes the
        // NewChatActivity path.
        if(mx.getUserid() != null && UserConstants.secretaryID.contains(mx.getUserid()))
        {
            Intent intent = new Intent();
            intent.setClass(activity, ChatActivity.class);
            intent.putExtra("userid", mx.getUserid());
            intent.putExtra("friendShowName", mx.getShowName());
            intent.putExtra("distance", s);
            activity.startActivity(intent);
        } else
        {
            Intent intent1 = new Intent();
            intent1.setClass(activity, NewChatActivity.class);
            intent1.putExtra("userid", mx.getUserid());
            intent1.putExtra("friendShowName", mx.getShowName());
            intent1.putExtra("distance", s);
            activity.startActivity(intent1);
        }
        activity.setupStatusBar();
        for(Iterator iterator = linkedlist.iterator(); iterator.hasNext();)
        {
            ChatMessage chatmessage = (ChatMessage)iterator.next();
            // The comm-type test does not depend on the message, so for comm types 2, 9 and 10 no
            // receipt is sent for any message in the loop.
            if(mx.getCommType() != 2 && mx.getCommType() != 10 && mx.getCommType() != 9)
            {
                DorrerelInterface.sendMessage("ReadMsg", ChatMessageManager.buildReadMsg(chatmessage, activity.currentUserId), mx.getUserid());
            }
        }

        activity.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
    }
}
