/*
 * Fine-grained countdown display used once a minute or less remains. Each tick logs the remaining
 * time and writes the container's prefix plus the formatted milliseconds into the PK link text. On
 * finish it writes the prefix with the formatted value for zero.
 */
package com.obdario.live.view;

import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.control.tools.AppLogs;
import com.obdario.time.TimeCounter;

class CountdownTickListener implements ListenableCountDownTimer.TickListener {

    final LiveCountdownListener outer;

    CountdownTickListener(LiveCountdownListener outer) {
        this.outer = outer;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        AppLogs.printLog(5, "Milo", new StringBuilder("time--").append(TimeCounter.formatMillis(millisUntilFinished)).toString());
        outer.container.pkLinkText.setText(outer.container.timePrefix + TimeCounter.formatMillis(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        outer.container.pkLinkText.setText(outer.container.timePrefix + TimeCounter.formatMillis(0));
    }
}
