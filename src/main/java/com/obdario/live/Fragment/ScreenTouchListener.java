/*
 * Each finger-down on this area restarts GiftFragment's countdown and then calls sendMultiGift.
 * Every touch event returns true, so views underneath never receive it.
 */
package com.obdario.live.Fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener that reacts to touch-down events and consumes all touches.
 */
class ScreenTouchListener implements View.OnTouchListener {
    final GiftFragment owner;

    ScreenTouchListener(GiftFragment giftFragment) {
        owner = giftFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.restartCountDown();
                owner.sendMultiGift();
                break;
        }
        return true;
    }
}
