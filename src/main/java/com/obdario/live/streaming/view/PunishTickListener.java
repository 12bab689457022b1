package com.obdario.live.streaming.view;

import com.obdario.common.util.ListenableCountDownTimer;

/**
 * Shows the punishment time left as mm:ss, then "结束".
 */
class PunishTickListener implements ListenableCountDownTimer.TickListener {
    final PkView pkView;

    PunishTickListener(PkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        pkView.pkTimeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        pkView.pkTimeText.setText("结束");
    }
}
