/*
 * Handles a pick from the gift number popup: no selection opens the number input dialog, while a
 * map row updates giftNum from its "number" entry.
 */
package com.obdario.live.Fragment;

import java.util.Map;

import com.obdario.chat.view.GiftNumberPopup;

class NumberSelectCallback implements GiftNumberPopup.NumberSelectListener {
    final GiftFragment fragment;

    NumberSelectCallback(GiftFragment giftFragment) {
        fragment = giftFragment;
    }

    @Override
    public void onNumberSelected(int i, Object obj) {
        // A null selection (the header row) asks for a typed number.
        if (obj == null) {
            fragment.showGiftNumInputDialog();
        } else {
            Map map = (Map) obj;
            // Only a changed number updates the text and restarts the countdown; giftNum must be
            // non-null for this equals call.
            if (!fragment.giftNum.equals(map.get("number"))) {
                fragment.giftNum = (String) map.get("number");
                fragment.giftNumberText.setText(fragment.giftNum);
                fragment.resetCountDown();
            }
        }
        // The dialog is dismissed on every path.
        fragment.giftDialog.dismiss();
    }
}
