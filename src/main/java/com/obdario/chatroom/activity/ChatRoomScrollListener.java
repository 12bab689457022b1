/*
 * Scroll listener for the chat message list. Reaching the top requests an older page of history,
 * and a finger drag hides the input panel.
 */
package com.obdario.chatroom.activity;

import android.widget.AbsListView;

class ChatRoomScrollListener implements AbsListView.OnScrollListener {
    final ChatRoomChatActivity activity;

    ChatRoomScrollListener(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While loadingHistory or noMoreHistory is set, no request starts. Each new request first
        // moves historyOffset on by historyPageSize, then calls loadMessageHistory.
        if (firstVisibleItem == 0 && !this.activity.loadingHistory && !this.activity.noMoreHistory) {
            this.activity.loadingHistory = true;
            this.activity.historyOffset += this.activity.historyPageSize;
            this.activity.loadMessageHistory();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // SCROLL_STATE_TOUCH_SCROLL is a finger drag.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            this.activity.hideInputPanel();
        }
    }
}
