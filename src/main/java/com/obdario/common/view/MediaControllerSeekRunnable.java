/*
 * Deferred seek posted by MediaControllerSeekListener. The position is captured at creation, so
 * later slider moves do not change it.
 */
package com.obdario.common.view;

class MediaControllerSeekRunnable implements Runnable {
    final long position;
    final MediaControllerSeekListener owner;

    MediaControllerSeekRunnable(MediaControllerSeekListener mediaControllerSeekListener, long position) {
        this.owner = mediaControllerSeekListener;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.controller.player.seekTo(this.position);
    }
}
