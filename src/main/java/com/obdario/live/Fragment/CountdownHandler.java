/*
 * Handler that steps the red-packet countdown: each message with what 1 decrements the fragment's
 * seconds, shows the digit image at 2 and 1, and replays the countdown animation; messages with
 * other codes are ignored.
 */
package com.obdario.live.Fragment;

import android.os.Handler;
import android.os.Message;

import com.jalreren.R;

class CountdownHandler extends Handler {

    final RedPacketTimerFragment fragment;

    CountdownHandler(RedPacketTimerFragment redPacketTimerFragment) {
        this.fragment = redPacketTimerFragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (message.what == 1) {
            RedPacketTimerFragment redPacketTimerFragment = this.fragment;
            redPacketTimerFragment.countdownSeconds--;
            // At zero or below the countdown ends: only the listener, when set, is told, and no
            // image change or animation follows.
            if (redPacketTimerFragment.countdownSeconds <= 0) {
                if (redPacketTimerFragment.listener != null) {
                    redPacketTimerFragment.listener.onEventWithArgs(120, null, null, null);
                    return;
                }
                return;
            }
            // Values of 3 or more keep the current image and only replay the animation.
            if (redPacketTimerFragment.countdownSeconds == 2) {
                redPacketTimerFragment.timeImage.setBackgroundResource(R.drawable.ms_live_hongbaoyu_2);
            } else if (redPacketTimerFragment.countdownSeconds == 1) {
                redPacketTimerFragment.timeImage.setBackgroundResource(R.drawable.ms_live_hongbaoyu_1);
            }
            redPacketTimerFragment.timeImage.startAnimation(RedPacketTimerFragment.getCountdownAnimation(redPacketTimerFragment));
        }
    }
}
