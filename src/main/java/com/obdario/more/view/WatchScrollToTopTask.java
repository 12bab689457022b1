package com.obdario.more.view;

/**
 * Posted as a Runnable so the scroll runs after pending layout.
 */
class WatchScrollToTopTask implements Runnable {
    final WatchActivity activity;

    WatchScrollToTopTask(WatchActivity watchActivity) {
        this.activity = watchActivity;
    }

    @Override
    public void run() {
        // 33 is View.FOCUS_UP, so this jumps to the top.
        this.activity.scrollView.fullScroll(33);
    }
}
