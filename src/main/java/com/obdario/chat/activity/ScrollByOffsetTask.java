/*
 * Runnable that smoothly scrolls NewChatActivity's list by startOffset minus endOffset pixels over
 * 300 ms; e.g. 500 and 200 scroll 300 pixels toward the end, and a negative difference scrolls
 * back.
 */
package com.obdario.chat.activity;

class ScrollByOffsetTask implements Runnable {
    final NewChatActivity activity;
    private final int startOffset;
    private final int endOffset;

    ScrollByOffsetTask(NewChatActivity activity, int i, int i2) {
        this.activity = activity;
        this.startOffset = i;
        this.endOffset = i2;
    }

    public void run() {
        activity.listView.smoothScrollBy(this.startOffset - this.endOffset, 300);
    }
}
