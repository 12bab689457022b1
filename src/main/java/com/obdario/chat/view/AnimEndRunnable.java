/*
 * Run by AnimEndListener after its delay: clears the view's play state first, then starts the
 * view's next gift.
 */
package com.obdario.chat.view;

class AnimEndRunnable implements Runnable {
    final AnimEndListener listener;

    AnimEndRunnable(AnimEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        VideoChatGiftAnimView.clearPlayState(listener.animView);
        listener.animView.playNextGift();
    }
}
