/*
 * Runnable that, when it runs after its delay, passes the listener's captured list and text to the
 * activity's sendGifts, and does nothing if that list is null.
 */
package com.obdario.view.activity;

/**
 * 延时处理勋章列表的Runnable
 */
class DelayedMedalRefresh implements Runnable {
    final MedalDialogListener listener;

    DelayedMedalRefresh(MedalDialogListener medalDialogListener) {
        this.listener = medalDialogListener;
    }

    @Override
    public void run() {
        if (this.listener.list != null) {
            this.listener.activity.sendGifts(this.listener.list, this.listener.text);
        }
    }
}
