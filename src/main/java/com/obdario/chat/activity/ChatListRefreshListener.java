package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.view.customView.XListView;

import java.util.LinkedList;

/**
 * Pulling the chat list down shows 15 older messages, keeping the rows on screen in place.
 */
class ChatListRefreshListener implements XListView.IXListViewListener {
    final NewChatActivity activity;

    ChatListRefreshListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.messageIds != null && activity.pageSize < activity.messageIds.size()) {
            int shown = activity.messageAdapter.getMessages().size();
            activity.pageSize += 15;
            LinkedList<ChatMessage> messages = activity.buildMessageList(activity.messageIds, activity.historyStart, activity.pageSize);
            activity.messageAdapter.getMessages().clear();
            activity.messageAdapter.getMessages().addAll(messages);
            activity.messageAdapter.notifyDataSetChanged();
            activity.listView.setSelection(messages.size() - shown);
        }
        activity.listView.stopRefresh();
    }
}
