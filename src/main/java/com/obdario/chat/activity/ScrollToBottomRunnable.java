package com.obdario.chat.activity;

/**
 * The list scrolls to its last row once more after a short wait, when the last row has its
 * final height.
 */
class ScrollToBottomRunnable implements Runnable {
    final NewChatActivity activity;

    ScrollToBottomRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.listView.getCount() - 1);
    }
}
