/*
 * Runnable that smoothly scrolls NewChatActivity's list over 300 ms by a distance summed over
 * messages startPosition through startPosition + count. Inner messages add headerHeight when they
 * show a date and footerHeight otherwise; the first and last add only half of that.
 */
package com.obdario.chat.activity;

import com.obdario.chat.entity.ChatMessage;

class ScrollToMessageTask implements Runnable {
    final NewChatActivity activity;
    private final int startPosition;
    private final int count;

    ScrollToMessageTask(NewChatActivity activity, int i, int i2) {
        this.activity = activity;
        this.startPosition = i;
        this.count = i2;
    }

    public void run() {
        int i = this.startPosition;
        int _scrollDistance = 0;
        // The range is inclusive, so count + 1 messages are read and startPosition + count must be
        // a valid index. E.g. start 2, count 2, a date only on message 3, headerHeight 100 and
        // footerHeight 60 give 30 + 100 + 30 = 160.
        while (i <= this.startPosition + this.count) {
            ChatMessage message = activity.messageAdapter.getMessages().get(i);
            if (i == this.startPosition || i == this.startPosition + this.count) {
                _scrollDistance = (message.isShowDate() ? NewChatActivity.headerHeight / 2 : NewChatActivity.footerHeight / 2) + _scrollDistance;
            } else {
                _scrollDistance += message.isShowDate() ? NewChatActivity.headerHeight : NewChatActivity.footerHeight;
            }
            i++;
        }
        activity.listView.smoothScrollBy(_scrollDistance, 300);
    }
}
