/*
 * When a common gift animation finishes, clears the gift held by its GiftFrameLayout and then asks
 * the room to show the next common gift.
 */
package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.GiftFrameLayout;

/** Animator listener that clears the gift data after the gift animation ends. */
class GiftFrameAnimEndListener extends AnimatorListenerAdapter {
    final LiveRoomFragment room;
    final GiftFrameLayout giftLayout;

    GiftFrameAnimEndListener(LiveRoomFragment room, GiftFrameLayout giftLayout) {
        this.room = room;
        this.giftLayout = giftLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        giftLayout.setmGift(null);
        room.showNextCommonGift();
    }
}
