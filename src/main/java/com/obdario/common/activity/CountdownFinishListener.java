/*
 * Ignores each countdown tick; when the ListenableCountDownTimer finishes, it calls showState(5,
 * ...) on RedPacketShowFragment with the red packet's content as the text.
 */
package com.obdario.common.activity;

import com.obdario.common.util.ListenableCountDownTimer;

class CountdownFinishListener implements ListenableCountDownTimer.TickListener {
    final RedPacketShowFragment fragment;

    CountdownFinishListener(RedPacketShowFragment redPacketShowFragment) {
        this.fragment = redPacketShowFragment;
    }

    public void onTick2(long millisUntilFinished) {
    }

    public void onFinish() {
        this.fragment.showState(5, this.fragment.redPacket.getContent());
    }
}
