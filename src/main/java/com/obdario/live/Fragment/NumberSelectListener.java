package com.obdario.live.Fragment;

import com.obdario.chat.view.GiftNumberPopup;

import java.util.Map;

class NumberSelectListener implements GiftNumberPopup.NumberSelectListener {
    final LiveGiftFragment owner;

    NumberSelectListener(LiveGiftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onNumberSelected(int id, Object object) {
        // A null selection (the header row) asks for a typed number. The popup is dismissed in both branches.
        if (object == null) {
            owner.showGiftNumInputDialog();
        } else {
            Map<String, String> map = (Map) object;
            // multiClickNum must not be null here. The send state resets only when the pick actually
            // changes.
            if (!owner.multiClickNum.equals(map.get("number"))) {
                owner.multiClickNum = map.get("number");
                owner.giftNumberText.setText(owner.multiClickNum);
                owner.resetSendState();
            }
        }
        owner.giftNumberPopup.dismiss();
    }
}
