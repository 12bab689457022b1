package com.obdario.chat.fragment;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.view.CustomInputDialogFragment;

/**
 * The typed gift count: a positive whole number becomes the count and the send state resets;
 * anything else keeps the count.
 */
class GiftNumInputListener implements CustomInputDialogFragment.InputDialogCallback {
    final LiveGiftFragment fragment;

    GiftNumInputListener(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String result) {
        if (TextParseUtil.parseIntQuiet(result) > 0) {
            fragment.multiClickNum = String.valueOf(TextParseUtil.parseIntQuiet(result));
            fragment.giftNumberText.setText(fragment.multiClickNum);
            fragment.finishCountdown();
        }
    }

    @Override
    public void cancel() {
    }
}
