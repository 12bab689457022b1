/*
 * Applies a typed gift count once TextCallback's delay has passed. A non-empty number becomes the
 * fragment's count and label, the countdown ends and selectGift runs; null or empty input changes
 * nothing.
 */
package com.obdario.chat.fragment;

import com.obdario.common.util.TextParseUtil;

class ShowTextRunnable implements Runnable {
    String number;
    TextCallback textCallback;


    ShowTextRunnable(TextCallback textCallback, String number) {
        this.textCallback = textCallback;
        this.number = number;
    }

    @Override
    public void run() {
        if (!TextParseUtil.isNullOrEmpty(number)) {
            textCallback.fragment.multiClickNum = number;
            textCallback.fragment.giftNumberText.setText(textCallback.fragment.multiClickNum);
            textCallback.fragment.finishCountdown();
            textCallback.fragment.selectGift();
        }
    }
}
