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
        // A null selection resets the number. The popup is dismissed in both branches.
        if (object == null) {
            owner.resetNumber();
        } else {
            Map<String, String> map = (Map) object;
            // selectedNumber must not be null here. refresh runs only when the pick actually
            // changes.
            if (!owner.selectedNumber.equals(map.get("number"))) {
                owner.selectedNumber = map.get("number");
                owner.numberText.setText(owner.selectedNumber);
                owner.refresh();
            }
        }
        owner.numberPopup.dismiss();
    }
}
