/*
 * Loads the next page of older conversation messages for the chat screen and hands them to the
 * activity, hiding the loading indicator first. The offset is the number of messages already in
 * the list and the page size is 10, so with 30 messages shown it asks the DAO for offset 30, count
 * 10.
 */
package com.obdario.chat.activity;

import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;

import java.util.LinkedList;

class LoadChatHistoryRunnable implements Runnable {
    final ChatActivityRefreshListener listener;

    LoadChatHistoryRunnable(ChatActivityRefreshListener chatActivityRefreshListener) {
        this.listener = chatActivityRefreshListener;
    }

    @Override
    public void run() {
        MessageDao messageDao = this.listener.activity.chatDao;
        ChatActivity chatActivity = this.listener.activity;
        LinkedList<ChatMessage> conversationMessages = messageDao.getConversationMessages(chatActivity.userId, chatActivity.userId, chatActivity.messageList.size(), 10);
        // The indicator is switched before the messages are added, and the same state is read from
        // the listener's activity for each call.
        this.listener.activity.setLoadingVisible(0);
        this.listener.activity.addHistoryMessages(conversationMessages);
    }
}
