package com.obdario.live.activity;

class HideLayoutRunnable implements Runnable {

    final LiveEndedHandler handler;

    HideLayoutRunnable(LiveEndedHandler liveEndedHandler) {
        this.handler = liveEndedHandler;
    }

    @Override
    public void run() {
        if (this.handler.liveEndedActivity.tipsLayout != null) {
            this.handler.liveEndedActivity.tipsLayout.setVisibility(8);
        }
    }
}
