/*
 * Countdown timer listener: ticks are ignored, and when the timer finishes the fragment switches
 * to red-packet state 5 with the packet's content.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.ListenableCountDownTimer;

class CountdownCallback implements ListenableCountDownTimer.TickListener { final LiveRedPacketFragment outer;
    CountdownCallback(LiveRedPacketFragment outer) {
        this.outer = outer;
    }
    public void onTick2(long secondsLeft) {
    }
    public void onFinish() {
        outer.showRedPacketState(5, outer.redPacket.getContent());
    }
}
