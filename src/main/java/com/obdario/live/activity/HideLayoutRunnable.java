package com.obdario.live.activity;

class HideLayoutRunnable implements Runnable {

    final LiveEndedHandler handler;

    HideLayoutRunnable(LiveEndedHandler liveEndedHandler) {
        this.handler = liveEndedHandler;
    }

    @Override
    public void run() {
        if (this.handler.liveEndedActivity.followLayout != null) {
            this.handler.liveEndedActivity.followLayout.setVisibility(8);
        }
    }
}
