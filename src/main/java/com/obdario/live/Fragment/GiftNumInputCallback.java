package com.obdario.live.Fragment;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.view.CustomInputDialogFragment;

/**
 * The typed gift count: a positive whole number becomes the count and the send state resets;
 * anything else keeps the count.
 */
class GiftNumInputCallback implements CustomInputDialogFragment.InputDialogCallback {
    final GiftFragment fragment;

    GiftNumInputCallback(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String result) {
        if (TextParseUtil.parseIntQuiet(result) > 0) {
            fragment.giftNum = String.valueOf(TextParseUtil.parseIntQuiet(result));
            fragment.giftNumberText.setText(fragment.giftNum);
            fragment.resetCountDown();
        }
    }

    @Override
    public void cancel() {
    }
}
