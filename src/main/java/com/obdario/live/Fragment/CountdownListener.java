/*
 * Drives a LiveRedRecordFragment's countdown display: each tick redraws it from the fragment's
 * packetsTime and adds 1000 to its timeOffset, and the finish callback shows "0" instead.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.ListenableCountDownTimer;

class CountdownListener implements ListenableCountDownTimer.TickListener {
    final LiveRedRecordFragment  countdown;

    CountdownListener(LiveRedRecordFragment  countdown){
        this.countdown = countdown;
    }
    @Override
    public void onTick2(long millisUntilFinished) {
        this.countdown.showCountdown(this.countdown.packetsTime);
        this.countdown.timeOffset += 1000;
    }
    @Override
    public void onFinish() {
        this.countdown.showCountdown("0");
    }
}
