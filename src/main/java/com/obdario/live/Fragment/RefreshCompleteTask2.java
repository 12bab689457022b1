package com.obdario.live.Fragment;

/**
 * Ends the gift list's pull-to-refresh animation; loadGifts posts this after 200 ms while a load
 * is running.
 */
class RefreshCompleteTask2 implements Runnable {
    final LivePkGiftFragment fragment;

    RefreshCompleteTask2(LivePkGiftFragment livePkGiftFragment) {
        fragment = livePkGiftFragment;
    }

    @Override
    public void run() {
        fragment.giftListView.onRefreshComplete();
    }
}
