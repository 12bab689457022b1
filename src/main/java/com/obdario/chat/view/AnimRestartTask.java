/*
 * Runnable that, when run, clears the play state of its owner's gift view and then asks that view
 * to play the next gift.
 */
package com.obdario.chat.view;

class AnimRestartTask implements Runnable {
    final FireworksAnimListener owner;

    AnimRestartTask(FireworksAnimListener fireworksAnimListener) {
        this.owner = fireworksAnimListener;
    }

    @Override
    public void run() {
        VideoChatGiftAnimView.clearPlayState(this.owner.animView);
        this.owner.animView.playNextGift();
    }
}
