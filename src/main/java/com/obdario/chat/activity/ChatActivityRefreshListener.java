/*
 * Handles pull-to-refresh on the chat message list. When the list is non-empty and its first
 * entry's id is above the smallest stored id for this user and session, it shows the loading
 * indicator and posts a history-loading task after 300 ms.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.MsgListView;

class ChatActivityRefreshListener implements MsgListView.OnRefreshListener {
    final ChatActivity activity;

    ChatActivityRefreshListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public void onRefresh() {
        if (activity.messageList != null && activity.messageList.size() != 0) {
            activity.unreadCount = activity.chatDao.getMinMessageId(activity.userId, activity.sessionId);
            // For example, a first id of 40 and a minimum of 1 starts a load. Equal ids mean
            // nothing older is stored, so nothing happens.
            if (activity.messageList.get(0).get_ID() > activity.unreadCount) {
                activity.setLoadingVisible(1);
                activity.uiHandler.postDelayed(new LoadChatHistoryRunnable(this), 300L);
            }
        }
    }
}
