package com.obdario.live.streaming.view;

import com.obdario.common.util.ListenableCountDownTimer;

/**
 * Shows the PK time left as mm:ss and keeps the seconds left in lastCountdownTime. When the PK
 * time is over the punishment phase starts.
 */
class PkTickListener implements ListenableCountDownTimer.TickListener {
    final PkView pkView;

    PkTickListener(PkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        pkView.lastCountdownTime = seconds;
        pkView.pkTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        pkView.showPunishInfo();
    }
}
