/*
 * Timer task for the register countdown that runs on the timer thread. At each tick it decrements
 * the activity's timeCounter and posts the value as a what-1 message to the activity's handler. On
 * any exception it cancels and clears the timer and timerTask so ticking stops.
 */
package com.obdario.view.activity;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterSmsHandler handler;

    RegisterCountdownTask(RegisterSmsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = handler.activity.timeCounter.decrementCountdown();
            handler.activity.handler.sendMessage(message);
        } catch (Exception e) {
            try {
                if (handler.activity.timer != null) {
                    handler.activity.timer.cancel();
                    handler.activity.timerTask.cancel();
                    handler.activity.timer = null;
                }
            } catch (Exception ignored) {
                ;
            }
        }

    }
}
