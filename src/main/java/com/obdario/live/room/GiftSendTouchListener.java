/*
 * Handles a press on the gift-panel send button when a multi-gift is selected. If the gold balance
 * is zero or below price times quantity, the recharge prompt is shown. Otherwise the quantity is
 * added to giftCount, gold is deducted, the gift is sent, the countdown bar restarts and the title
 * animates.
 */
package com.obdario.live.room;

import android.view.MotionEvent;
import android.view.View;

import com.obdario.common.util.TextParseUtil;

/** Touch listener for the gift send button in the gift panel. */
class GiftSendTouchListener implements View.OnTouchListener {
    final LiveRoomFragment room;

    GiftSendTouchListener(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (room.multiGift == null) return false;

            // Example: price 10 and giftNum "5" need 50, so a balance of 40 shows the recharge
            // tip.
            if (room.goldBalance <= 0
                    || (room.goldBalance < TextParseUtil.parseIntQuiet(room.multiGift.getPrice()) * TextParseUtil.parseIntQuiet(room.giftNum))) {
                room.showRechargeTips("");
            } else {
                room.giftCount += TextParseUtil.parseIntQuiet(room.giftNum);

                LiveRoomFragment.deductGold(room);

                room.sendGift(1, room.multiGift);
                if (room.countdownBar != null) room.countdownBar.start();
                room.playScaleAnimation(room.titleView);
            }
        }
        // The event is never consumed, so the button still receives the rest of the touch
        // sequence.
        return false;
    }
}
