/*
 * Ends the meteor shower when MeteorShowerFragment's countdown runs out. It cancels and drops the
 * timer, stops the particle surface and sends event 122 to the fragment's callback. Per-second
 * ticks are ignored.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.ListenableCountDownTimer;

class CountdownFinishListener implements ListenableCountDownTimer.TickListener {

    final MeteorShowerFragment fragment;

    CountdownFinishListener(MeteorShowerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFinish() {
        // 停止粒子效果
        if (fragment.countdownTimer != null) {
            fragment.countdownTimer.cancel();
            // Nulling the field lets onDestroy and MeteorShowerReceiver see that the timer is
            // gone, so they skip cancelling it again.
            fragment.countdownTimer = null;
        }
        if (fragment.meteorSurface != null) {
            fragment.meteorSurface.stop();
        }
        // 通知回调倒计时结束
        if (fragment.actionCallback != null) {
            fragment.actionCallback.onEventWithArgs(122, null, null, null);
        }
    }

    @Override
    public void onTick2(long millisUntilFinished) {
    }
}
