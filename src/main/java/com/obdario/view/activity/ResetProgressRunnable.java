/*
 * Runnable that resets the holder activity's playSeekBar progress to zero when run.
 */
package com.obdario.view.activity;

class ResetProgressRunnable implements Runnable {
    final UserBaseInfoClickListener2 holder;

    ResetProgressRunnable(UserBaseInfoClickListener2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.playSeekBar.setProgress(0);
    }
}
