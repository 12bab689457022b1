/*
 * Applies a confirmed gift number. Text that isNullOrLiteralNull accepts is ignored. Otherwise
 * giftNum is set and shown, the countdown is reset and sendGift is called, with giftNum updated
 * before sendGift runs.
 */
package com.obdario.live.Fragment;

import com.obdario.common.util.TextParseUtil;

class TextUpdateRunnable implements Runnable {
    final DelayedTextCallback callback;
    final String text;

    TextUpdateRunnable(DelayedTextCallback delayedTextCallback, String s) {
        callback = delayedTextCallback;
        text = s;
    }

    @Override
    public void run() {
        if (TextParseUtil.isNullOrLiteralNull(text))
        {
            return;
        }
        callback.fragment.giftNum = text;
        callback.fragment.giftNumberText.setText(callback.fragment.giftNum);
        callback.fragment.resetCountDown();
        callback.fragment.sendGift();
    }
}
