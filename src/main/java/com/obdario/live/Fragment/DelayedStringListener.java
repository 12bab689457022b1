/*
 * When GiftNumDialog confirms a number, posts a TextUpdateRunnable2 with the confirmed text on the
 * owner's gift number view, to run 350 ms later.
 */
package com.obdario.live.Fragment;

import com.obdario.live.view.GiftNumDialog;

class DelayedStringListener implements GiftNumDialog.OnNumConfirmListener {
    final LiveGiftFragment owner;

    DelayedStringListener(LiveGiftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onConfirm(String showText) {
        owner.giftNumberText.postDelayed(new TextUpdateRunnable2(this, showText), 350L);
    }
}
