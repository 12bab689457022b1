/*
 * CountDownTimer that drives spawning for LiuxingyuView. On each tick, unless the view's game is
 * over, it sends messages 1 and 2 to the view's handler; on finish it calls onTimerFinished. Both
 * callbacks cast the listener to ViewTimerCallback, so that is the only listener type they accept.
 */
package com.obdario.live.view.liuxingyu;

import android.os.CountDownTimer;

public class MeteorTimer extends CountDownTimer{

    private TimerListener listener;

    public MeteorTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            ((ViewTimerCallback) listener).onTimerFinished();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            ViewTimerCallback callback = (ViewTimerCallback) listener;
            if (!callback.view.gameOver) {
                callback.view.handler.sendEmptyMessage(1);
                callback.view.handler.sendEmptyMessage(2);
            }
        }

    }

    /**
     * Declares no methods, so calls reach the view through the cast to ViewTimerCallback.
     */
    public interface TimerListener {

    }
}
