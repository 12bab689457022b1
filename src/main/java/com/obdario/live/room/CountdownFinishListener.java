/*
 * When the countdown finishes, the beauty setting of whichever streaming activity hosts the
 * fragment is set to an empty string. The countdown is then marked stopped and playNextGift is
 * called. Per-tick callbacks do nothing.
 */
package com.obdario.live.room;

import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;

class CountdownFinishListener implements ListenableCountDownTimer.TickListener {

    final LiveRoomFragment fragment;

    CountdownFinishListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick2(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A detached fragment gets nothing done, so countDownRunning stays true and no next gift
        // is requested.
        if (this.fragment.getActivity() != null) {
            // The PK activity is checked first. A host of neither type still gets the flag reset
            // and playNextGift.
            if (this.fragment.getActivity() instanceof CapStreamingPKActivity) {
                ((CapStreamingPKActivity) this.fragment.getActivity()).setBeautyFilter("");
            } else if (this.fragment.getActivity() instanceof CapStreamingActivity) {
                ((CapStreamingActivity) this.fragment.getActivity()).applyBeautyMode("");
            }
            this.fragment.countDownRunning = false;
            this.fragment.playNextGift();
        }
    }
}
