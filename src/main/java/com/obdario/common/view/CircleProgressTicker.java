/*
 * Advances a CircleTextProgressbar by one step per run, counting up or down by progress type, and
 * reposts the bar's progressChangeTask every timeMillis / 100 ms. A full sweep takes about
 * timeMillis: 5000 gives 50 ms per step. Event 118 fires on reaching 100 or 0.
 */
package com.obdario.common.view;

class CircleProgressTicker implements Runnable {
    final CircleTextProgressbar progressBar;

    CircleProgressTicker(CircleTextProgressbar circleTextProgressbar) {
        this.progressBar = circleTextProgressbar;
    }

    @Override
    public void run() {
        // Drops any pending copy of this task so only one tick chain runs at a time.
        this.progressBar.removeCallbacks(this);
        // The first progress type counts up, the second counts down
        int ordinal = this.progressBar.progressType.ordinal();
        if (ordinal == 0) {
            this.progressBar.progress = this.progressBar.progress + 1;
        } else if (ordinal == 1) {
            this.progressBar.progress = this.progressBar.progress - 1;
        }
        // Out of range ends the chain without a redraw or repost. Counting down from 1 gives 0,
        // which is clamped, reports event 118 and stops. Counting up from 100 gives 101, which is
        // clamped and stops silently.
        if (this.progressBar.progress <= 0 || this.progressBar.progress > 100) {
            this.progressBar.progress = this.progressBar.validateProgress(this.progressBar.progress);
            if (this.progressBar.progress == 0 && this.progressBar.eventCallback != null) {
                this.progressBar.eventCallback.onEventWithArgs(118, Integer.valueOf(this.progressBar.progress), null, null);
                return;
            }
            return;
        }
        this.progressBar.invalidate();
        this.progressBar.postDelayed(this.progressBar.progressChangeTask, this.progressBar.timeMillis / 100L);
        // Reaching 100 from 99 still redraws and reposts, so the next tick overshoots and ends the
        // chain.
        if (this.progressBar.progress == 100 && this.progressBar.eventCallback != null) {
            this.progressBar.eventCallback.onEventWithArgs(118, Integer.valueOf(this.progressBar.progress), null, null);
        }
    }
}
