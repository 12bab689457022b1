/*
 * Receives the confirmed number from GiftNumDialog and, 350 ms later on giftNumberText's message
 * queue, runs a TextUpdateRunnable with it.
 */
package com.obdario.live.Fragment;

import com.obdario.live.view.GiftNumDialog;

class DelayedTextCallback implements GiftNumDialog.OnNumConfirmListener {
    final GiftFragment fragment;

    DelayedTextCallback(GiftFragment giftFragment) {
        fragment = giftFragment;
    }

    @Override
    public void onConfirm(String s) {
        fragment.giftNumberText.postDelayed(new TextUpdateRunnable(this, s), 350L);
    }

}
