/*
 * When a castle gift animation ends, posts a RoomRefreshTask on the gift layout 500 ms later. That
 * task releases the room's gift frame and plays the next gift, reaching the room through this
 * listener's room field.
 */
package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.CastleGiftFrameLayout;

/** Animator listener that posts a delayed task after the castle gift animation ends. */
class GiftEndListener extends AnimatorListenerAdapter {
    final LiveRoomFragment room;
    final CastleGiftFrameLayout giftLayout;

    GiftEndListener(LiveRoomFragment room, CastleGiftFrameLayout giftLayout) {
        this.room = room;
        this.giftLayout = giftLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        giftLayout.postDelayed(new RoomRefreshTask(this), 500);
    }
}
