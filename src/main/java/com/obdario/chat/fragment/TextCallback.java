/*
 * Takes the count confirmed in GiftNumDialog and posts a ShowTextRunnable on the count label, so
 * it runs on the UI thread 350 ms later.
 */
package com.obdario.chat.fragment;

import com.obdario.live.view.GiftNumDialog;

class TextCallback implements GiftNumDialog.OnNumConfirmListener {
    LiveGiftFragment fragment;


    TextCallback(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String number) {
        fragment.giftNumberText.postDelayed(new ShowTextRunnable(this, number), 350);
    }
}
