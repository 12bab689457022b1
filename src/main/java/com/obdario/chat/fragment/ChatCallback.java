/*
 * Handles a choice in the gift-count popup for LiveGiftFragment. A preset count updates the
 * fragment's count and label, a null choice opens the manual number dialog, and the popup is
 * dismissed either way.
 */
package com.obdario.chat.fragment;

import com.obdario.chat.view.GiftNumberPopup;

import java.util.Map;

class ChatCallback implements GiftNumberPopup.NumberSelectListener {
    LiveGiftFragment fragment;


    ChatCallback(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNumberSelected(int number, Object data) {
        if (data != null) {
            Map dataMap=(Map)data;
            // data must be a Map holding the count as a String under "number". finishCountdown
            // runs only when that count differs from the current one.
            if (!fragment.multiClickNum.equals(dataMap.get("number"))) {
                fragment.multiClickNum = (String)dataMap.get("number");
                fragment.giftNumberText.setText(fragment.multiClickNum);
                fragment.finishCountdown();
            }
        } else {
            fragment.showGiftNumInputDialog();
        }
        fragment.giftNumberDialog.dismiss();
    }
}
