/*
 * Timer task that runs on the timer thread at each tick. It decrements the activity's countdown
 * and posts the new value as a what-1 message to sendHandler, which touches the views on its own
 * thread. If anything throws, it cancels and clears the resend timer and task so ticking stops,
 * and it ignores failures during that cleanup.
 */
package com.obdario.view.activity;

import android.os.Message;

import java.util.TimerTask;

class GiftSelectionState extends TimerTask {
    final FindPasswordHandler handler;

    GiftSelectionState(FindPasswordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = handler.activity.timeCounter.decrementCountdown();
            this.handler.activity.sendHandler.sendMessage(message);
        } catch (Exception e) {
            try {
                if (handler.activity.resendTimer != null) {
                    handler.activity.resendTimer.cancel();
                    handler.activity.resendTask.cancel();
                    handler.activity.resendTimer = null;
                }
            } catch (Exception ignored) {
                ;
            }
        }

    }
}
