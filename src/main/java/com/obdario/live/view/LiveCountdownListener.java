/*
 * Coarse countdown display that shows whole seconds in the PK link text. Once one minute or less
 * remains, it hands over to a 10 ms timer driven by CountdownTickListener.
 */
package com.obdario.live.view;

import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.time.TimeCounter;

class LiveCountdownListener implements ListenableCountDownTimer.TickListener {

    final LiveAsViewContainer container;

    LiveCountdownListener(LiveAsViewContainer container) {
        this.container = container;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // The threshold is 60000 ms. A tick at 59000 cancels this timer and starts a new one for
        // exactly 59000 ms, ticking every 10 ms. A tick at 125000 passes the string "125" to the
        // seconds formatter.
        if (millisUntilFinished <= 1 * 60 * 1000L) {
            //变成每10毫秒一次
            container.countDownTimer.cancel();
            container.countDownTimer = new ListenableCountDownTimer(millisUntilFinished, 10L);
            container.countDownTimer.setListener(new CountdownTickListener(LiveCountdownListener.this));
            container.countDownTimer.start();
        } else {
            container.pkLinkText.setText(container.timePrefix + TimeCounter.formatSecondsText("" + millisUntilFinished / 1000));
        }
    }

    @Override
    public void onFinish() {
        // Passes an empty string to the formatter instead of a number of seconds.
        container.pkLinkText.setText(container.timePrefix + TimeCounter.formatSecondsText(""));
    }
}
