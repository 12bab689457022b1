/*
 * Opens the right screen for a tapped recent-chat row. It first marks that user's messages read
 * and zeroes the row's new count, except on the aggregated stranger row. It then opens the visitor
 * record, a ChatActivity, the stranger list or a NewChatActivity. Finally it refreshes the list
 * and broadcasts a message-count refresh.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.helper.AppHelper;

import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.constants.UserConstants;
import com.obdario.view.activity.VisitorRecordActivity;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentChatFragment fragment;

    RecentItemClickListener(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        RecentMessage recentMessage = (RecentMessage) adapterView.getItemAtPosition(i);
        // Without the message DAO, the tap does nothing at all, including navigation.
        if (this.fragment.chatMsgDao != null) {
            this.fragment.chatMsgDao.markMessagesRead(recentMessage.getUserid());
            // The stranger row's new count is left alone here because it is an aggregate of
            // several users.
            if (!recentMessage.getMsgID().equals(RecentMessageAdapter.strangerMsgId)) {
                this.fragment.recentMsgDao.updateNewNum(recentMessage.getUserid(), 0);
                recentMessage.setNewNum(0);
            }
            // distances below 0.01 are shown as 0.01
            String distance = AppHelper.newBuilderFrom("").append(!(recentMessage.getDistance() < 0.01d) ? recentMessage.getDistance() : 0.01d).append("").toString();
            // User ids accepted by CheckNumberIsMishu go to ChatActivity, except "9001", which
            // opens the visitor record instead. The stranger row opens the stranger list with no
            // extras, and every other row opens NewChatActivity with id, name and distance.
            if (UserConstants.CheckNumberIsMishu(recentMessage.getUserid())) {
                if ("9001".equals(recentMessage.getUserid())) {
                    this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), VisitorRecordActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this.fragment.getActivity(), ChatActivity.class);
                    intent.putExtra("userid", recentMessage.getUserid());
                    intent.putExtra("friendShowName", recentMessage.getShowName());
                    intent.putExtra("distance", distance);
                    this.fragment.getActivity().startActivity(intent);
                }
            } else if (recentMessage.getMsgID().equals(RecentMessageAdapter.strangerMsgId)) {
                Intent intent2 = new Intent();
                intent2.setClass(this.fragment.getActivity(), RecentStrangerChatActivityNew.class);
                this.fragment.getActivity().startActivity(intent2);
            } else {
                Intent intent3 = new Intent();
                intent3.setClass(this.fragment.getActivity(), NewChatActivity.class);
                intent3.putExtra("userid", recentMessage.getUserid());
                intent3.putExtra("friendShowName", recentMessage.getShowName());
                intent3.putExtra("distance", distance);
                this.fragment.getActivity().startActivity(intent3);
            }
            // Notifying after the new count is set to 0 lets the row's badge clear, and the
            // broadcast lets other screens recount.
            this.fragment.notifyAdapterChanged();
            this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        }
    }
}
