/*
 * Callback for the libGDX gift fragment. start does nothing; end releases the gift frame and then
 * calls playNextGift, as the animator listeners do.
 */
package com.obdario.live.room;

import com.obdario.live.view.LibgdxGiftFragment;

class LibgdxGiftListener implements LibgdxGiftFragment.GiftListener {

    final LiveRoomFragment fragment;

    LibgdxGiftListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {
    }

    @Override
    public void end() {
        this.fragment.releaseGiftFrame();
        this.fragment.playNextGift();
    }
}
